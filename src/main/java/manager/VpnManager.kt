/*
 * Supplies the notification's channel id and the PendingIntent a tap on it fires. The channel
 * comes from a replaceable factory whose default creates a low-importance channel named after the
 * app on Android O and later; the intent opens VpnSettings.mainActivityClass.
 */
package manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import core.VpnSettings

/**
 * The notification's channel and the intent a tap on it sends.
 */
object VpnManager {

    interface NotificationChannelFactory {
        /** Makes sure the channel exists and returns its id. */
        fun getChannelId(context: Context): String
    }

    var notificationChannelFactory: NotificationChannelFactory = object : NotificationChannelFactory {
        override fun getChannelId(context: Context): String {
            val id = "vpn_status"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(NotificationManager::class.java)
                // The channel is created once; later calls find it and only return the id.
                if (manager.getNotificationChannel(id) == null) {
                    val name = context.packageManager.getApplicationLabel(context.applicationInfo)
                    manager.createNotificationChannel(
                        NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW)
                    )
                }
            }
            return id
        }
    }

    /** Opens VpnSettings.mainActivityClass; null when none is set. */
    fun getContentIntent(context: Context): PendingIntent? {
        val activity = VpnSettings.mainActivityClass ?: return null
        // SINGLE_TOP reuses the activity when it is already on top; FLAG_IMMUTABLE is required
        // from Android 12 on.
        val intent = Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
