package core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lorrano.vpncore.base.VPN
import com.lorrano.vpncore.impl.DefaultNotificationFactory
import factory.NotificationFactory
import protocol.ConnectType

/**
 * Settings of the VPN core: the VPN implementations per connect type, the notification, the
 * screen the notification opens, the time and data limits, the connection report uploader and
 * the packages that bypass the VPN.
 */
object VpnSettings {

    /** Uploads the recorded connect attempts; true when the upload went through. */
    interface UploadListener {
        suspend fun upload(profiles: List<VPN.ConnectionInfo>): Boolean
    }

    /** Creates a fresh VPN implementation for one connect type. */
    fun interface VpnFactory {
        fun create(): VPN
    }

    val vpnFactories = HashMap<ConnectType, VpnFactory>()

    var notificationFactory: NotificationFactory = DefaultNotificationFactory()

    /** The activity the notification opens. */
    var mainActivityClass: Class<out Activity>? = null

    /** Longest connected time in milliseconds; 0 means no limit. */
    @JvmField
    @Volatile
    var maxTimeMillis = 0L

    /** Most bytes in and out together; 0 means no limit. */
    @JvmField
    @Volatile
    var maxFlow = 0L

    @Volatile
    var connectInfoUploader: UploadListener? = null

    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences("vpn_core", Context.MODE_PRIVATE)

    /** Stores the packages that bypass the VPN, for an engine that builds a tunnel (the stand-ins build none). */
    @JvmStatic
    fun setBlacklist(context: Context, packages: Set<String>) {
        preferences(context).edit {
            putStringSet("blacklist", HashSet(packages))
        }
    }
}
