/*
 * Builds the ongoing notification shown for a VPN state. The icon is stored statically through the
 * companion and must be set before any notification is built. The shorter overload reads the
 * traffic counters from ActivityStack and delegates to the full one. When connected, the status is
 * the title and traffic is the text; otherwise the app label is the title and the status is the
 * text. The channel and the optional tap intent come from VpnManager.
 */
package com.lorrano.vpncore.impl

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import core.ActivityStack
import manager.VpnManager
import com.proxy.fly.R
import com.lorrano.vpncore.base.VPN
import com.lorrano.vpncore.base.VPN.VPNState
import factory.NotificationFactory
import format.TrafficFormatter

class DefaultNotificationFactory : NotificationFactory {

    companion object {
        /**
         * This value is shared by every instance. Zero means unset and makes createNotification
         * throw.
         */
        var notificationIcon = 0

        /**
         * The var above already produces a JVM setter named setNotificationIcon, so this function
         * needs another JVM name to avoid a signature clash.
         */
        @JvmName("useNotificationIcon")
        fun setNotificationIcon(icon: Int) {
            notificationIcon = icon
        }
    }

    override fun createNotification(context: Context, state: VPN.VPNState): Notification {
        return createNotification(
            context, state,
            ActivityStack.trafficIn, ActivityStack.trafficOut,
            ActivityStack.speedIn, ActivityStack.speedOut
        )
    }

    override fun createNotification(
        context: Context,
        state: VPN.VPNState,
        trafficIn: Long,
        trafficOut: Long,
        speedIn: Long,
        speedOut: Long
    ): Notification {
        if (notificationIcon == 0) {
            throw NotificationFactoryException("The notification icon is not set")
        }

        val statusText = context.getString(
            when (state) {
                VPNState.CONNECTED -> R.string.vpn_connected
                VPNState.CONNECTING -> R.string.vpn_connecting
                VPNState.CONNECT_FAIL -> R.string.vpn_connect_fail
                // DISCONNECTING reuses the connecting text.
                VPNState.DISCONNECTING -> R.string.vpn_connecting
                VPNState.NOT_CONNECTED -> R.string.vpn_not_connected
            }
        )
        val (title, text) = if (state == VPNState.CONNECTED) {
            val res = context.resources
            val trafficText = context.getString(
                R.string.statusline_bytecount, TrafficFormatter.format(trafficIn, false, res),
                TrafficFormatter.format(speedIn / 2, true, res),
                TrafficFormatter.format(trafficOut, false, res),
                TrafficFormatter.format(speedOut / 2, true, res)
            )
            statusText to trafficText
        } else {
            val info = context.applicationInfo
            val pm = context.packageManager
            val appLabel = pm.getApplicationLabel(info)
            appLabel to statusText
        }
        val channelId = VpnManager.notificationChannelFactory.getChannelId(context)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(notificationIcon)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
        val intent = VpnManager.getContentIntent(context)
        // The tap action is optional; with a null intent the notification is built without one.
        if (intent != null) {
            builder.setContentIntent(intent)
        }
        return builder.build()
    }


    class NotificationFactoryException(message: String) : RuntimeException(message)

}
