/*
 * Stand-in for the OpenVPN engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.openvpn.OpenVpn only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.openvpn.core

import android.content.Intent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The engine's status broadcaster: level changes and byte counts go to the registered listeners,
 * on the thread that reports them.
 */
object VpnStatus {

    interface StatusListener {
        fun updateState(state: String, logmessage: String, resId: Int, level: ConnectionStatus, intent: Intent?)

        fun onProfileRemoved(uuid: String)
    }

    interface ConnectionListener {
        fun updateByteCount(byteIn: Long, byteOut: Long, diffIn: Long, diffOut: Long)
    }

    private val statusListeners = CopyOnWriteArrayList<StatusListener>()
    private val connectionListeners = CopyOnWriteArrayList<ConnectionListener>()

    private var lastIn = 0L
    private var lastOut = 0L

    fun addStatusListener(listener: StatusListener) {
        statusListeners.addIfAbsent(listener)
    }

    fun removeStatusListener(listener: StatusListener) {
        statusListeners.remove(listener)
    }

    fun addConnectionListener(listener: ConnectionListener) {
        connectionListeners.addIfAbsent(listener)
    }

    fun removeConnectionListener(listener: ConnectionListener) {
        connectionListeners.remove(listener)
    }

    /** A new start begins the byte counts again from zero. */
    fun updateStateString(state: String, message: String, resId: Int, level: ConnectionStatus, intent: Intent?) {
        if (level == ConnectionStatus.LEVEL_START) {
            lastIn = 0
            lastOut = 0
        }
        statusListeners.forEach { it.updateState(state, message, resId, level, intent) }
    }

    /** Totals since the start; the listeners also get the change since the last report. */
    fun updateByteCount(totalIn: Long, totalOut: Long) {
        val diffIn = totalIn - lastIn
        val diffOut = totalOut - lastOut
        lastIn = totalIn
        lastOut = totalOut
        connectionListeners.forEach { it.updateByteCount(totalIn, totalOut, diffIn, diffOut) }
    }
}
