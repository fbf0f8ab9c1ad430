package sdk

import android.content.Context
import com.lorrano.ikev2.Ikev2
import com.lorrano.openvpn.OpenVpn
import com.lorrano.vpncore.impl.DefaultNotificationFactory
import core.VpnSettings
import manager.VpnManager

/**
 * Sets the VPN core up at process start (VpnProvider): the two protocol factories, the
 * notification factory and its channel.
 */
object VpnSdk {

    @JvmStatic
    fun init(context: Context) {
        VpnSettings.vpnFactories[OpenVpn] = VpnSettings.VpnFactory { OpenVpn() }
        VpnSettings.vpnFactories[Ikev2] = VpnSettings.VpnFactory { Ikev2() }
        VpnSettings.notificationFactory = DefaultNotificationFactory()
        VpnManager.notificationChannelFactory.getChannelId(context)
    }
}
