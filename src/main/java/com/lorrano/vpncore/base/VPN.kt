/*
 * Declares the contract a VPN engine implements: suspend calls to connect, disconnect, reconnect,
 * start against a VpnStatusService and detach, plus a list of connections to use. Nested types
 * carry the connection state, per-connection records, limits and the listener callbacks that
 * report them.
 */
package com.lorrano.vpncore.base

import com.lorrano.vpncore.VpnStatusService
import com.lorrano.vpncore.bean.Connection
import protocol.ConnectType

interface VPN {

    val type: ConnectType
    // connect to server
    suspend fun connect()
    // disconnect from server
    suspend fun disconnect()
    // reconnect to server
    suspend fun reconnect()

    // start the service
    suspend fun start(service: VpnStatusService)

    // stop listening to the engine and unbind from it
    suspend fun onDetach()

    // set the connects
    fun setConnects(connects: List<Connection>)

    fun isRunning(): Boolean

    /**
     * VPN state
     */
    enum class VPNState {
        CONNECTED,
        CONNECTING,
        CONNECT_FAIL,
        DISCONNECTING,
        NOT_CONNECTED;

        /**
         * DISCONNECTING is neither active nor inactive, so a caller cannot treat one helper as the
         * negation of the other.
         */
        fun isActive(): Boolean = this == CONNECTED || this == CONNECTING
        fun isInactive(): Boolean = this == NOT_CONNECTED || this == CONNECT_FAIL
    }

    /**
     * The port is held as text, not as a number.
     */
    data class ConnectionInfo(val server: String,
                              val port: String,
                              val type: ConnectType,
                              val isUseUdp: Boolean,
                              val time: Long,
                              val isSuccess: Boolean)

    /**
     * The singleton objects mark the absence of a bound. MaxTime and MaxFlow carry the bound
     * values, and MaxFlow also carries the inbound and outbound amounts.
     */
    sealed interface Limit {
        object UnlimitedTime : Limit
        object UnlimitedFlow : Limit
        object NoTimeLimit : Limit
        object NoFlowLimit : Limit
        data class MaxTime(val maxVpnTimeMillis: Long) : Limit
        data class MaxFlow(val maxVpnFlow: Long, val flowIn: Long, val flowOut: Long) : Limit
    }

    /**
     * VPN state listener
     */
    interface VPNStateListener {
        fun onStateChanged(state: VPNState)
    }

    /**
     * traffic listener
     */
    fun interface TrafficListener {
        fun onTrafficUpdate(bytesIn: Long, speedIn: Long, bytesOut: Long, speedOut: Long)
    }

    fun interface LimitListener {
        fun onLimitChanged(limit: Limit)
    }
}
