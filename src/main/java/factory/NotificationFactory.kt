package factory

import android.app.Notification
import android.content.Context
import com.lorrano.vpncore.base.VPN

/**
 * Builds the VPN service's notification for a state, with or without fresh traffic figures.
 */
interface NotificationFactory {

    fun createNotification(context: Context, state: VPN.VPNState): Notification

    /** Totals first, then the bytes of the last interval, inbound before outbound. */
    fun createNotification(
        context: Context,
        state: VPN.VPNState,
        trafficIn: Long,
        trafficOut: Long,
        speedIn: Long,
        speedOut: Long
    ): Notification
}
