/*
 * Adapts an IKEv2 state service to the generic VPN interface. start binds VpnStateService through
 * a ServiceBindHolder; on bind it seeds a state flow from the service's current state and
 * registers this object as a listener. Each state callback maps the service state to a VPNState,
 * publishes it to the flow, starts or stops the traffic monitor, and forwards it to the status
 * service. connect fills the shared ProfileQueue with one IKEv2 EAP profile per stored connection
 * and asks the service to connect. disconnect resets the error state and sends a disconnect intent
 * to CharonVpnService. start must run before connect or disconnect, because both return early
 * while serviceHolder is null.
 */
package com.lorrano.ikev2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.lorrano.ikev2.data.VpnProfile
import com.lorrano.ikev2.data.VpnType
import com.lorrano.ikev2.logic.CharonVpnService
import com.lorrano.ikev2.logic.ErrorStateNotifier
import com.lorrano.ikev2.logic.NotifyRunnable
import com.lorrano.ikev2.logic.VpnStateService
import com.lorrano.vpncore.VpnStatusService
import com.lorrano.vpncore.base.VPN
import com.lorrano.vpncore.base.VPN.VPNState
import com.lorrano.vpncore.bean.Connection
import com.lorrano.vpncore.util.ServiceBindHolder
import kotlinx.coroutines.flow.MutableStateFlow
import logging.VpnLog
import profiles.ProfileQueue
import traffic.TrafficMonitor
import protocol.ConnectType

class Ikev2(
) : VPN, VpnStateService.StateListener, TrafficMonitor.Listener {
    /**
     * The companion object is itself the ConnectType, so type returns the companion rather than a
     * new instance.
     */
    companion object : ConnectType("ikev2")

    override val type: ConnectType get() {
        return Ikev2
    }
    /**
     * The monitor holds this object as its listener from construction on, and only
     * notifyStateChanged and onDetach start or stop it.
     */
    val trafficMonitor = TrafficMonitor().also { it.addListener(this) }

    var connections: List<Connection>? = null
    var serviceHolder: ServiceBindHolder<VpnStateService>? = null
    var statusService: VpnStatusService? = null
    /**
     * Stays null until the service first binds, and a new flow replaces it on every later bind.
     */
    var stateFlow: MutableStateFlow<VPNState?>? = null

    override fun setConnects(connections: List<Connection>) {
        this.connections = connections
    }

    override suspend fun onDetach() {
        // The listener is removed and the traffic monitor stopped before unbinding so no callback
        // reaches this object after detach.
        serviceHolder?.binder?.listeners?.remove(this@Ikev2)
        trafficMonitor.stop()
        serviceHolder?.unBind()

        VpnLog.log(1, "Ikev2, unregisterListener")
        stateFlow = null
        serviceHolder = null
        statusService = null
    }

    override suspend fun disconnect() {
        if (serviceHolder == null) {
            return
        }
        if (!serviceHolder!!.isBound()) {
            // If rebinding yields no binder, the let below is skipped and no disconnect is sent.
            bindService()
        }
        VpnLog.log(1, "Ikev2: disconnect")
        serviceHolder?.binder?.let { service ->
            // Reset the error state before asking the charon service to stop
            service.handler.post(NotifyRunnable(service, ErrorStateNotifier(service, VpnStateService.ErrorState.NO_ERROR)))
            val context: Context = service.applicationContext
            val intent = Intent(context, CharonVpnService::class.java)
            intent.action = CharonVpnService.DISCONNECT_ACTION
            context.startService(intent)
        }
    }

    override suspend fun reconnect() = connect()

    override suspend fun connect() {
        if (serviceHolder == null) {
            return
        }
        if (!serviceHolder!!.isBound()) {
            bindService()
        }
        VpnLog.log(1, "Ikev2: startConnect")
        // Profile ids are list positions, so three connections give ids 0, 1 and 2. Credentials
        // and certificate stay null, and null connections give an empty list.
        val profiles = connections?.mapIndexed { index, c ->
            VpnProfile().apply {
                id = index
                flags = 0
                type = VpnType.IKEV2_EAP
                username = null
                password = null
                certificate = null
                name = c.name
                server = c.server
                port = c.port.toInt()
            }
        }.orEmpty()

        // Replace the queued profiles and restart iteration from the first one
        ProfileQueue.profiles.clear()
        ProfileQueue.iterator = null

        ProfileQueue.profiles.addAll(profiles)
        ProfileQueue.iterator = ProfileQueue.profiles.iterator()

        val bundle = Bundle().apply {
            putString("username", null)
            putString("password", null)
            // Only the first connection's name is passed. With no connections the key is left out
            // of the bundle.
            if (!connections.isNullOrEmpty()) {
                putString("PROFILE_NAME", connections!![0].name)
            }
        }

        serviceHolder?.binder?.let { service ->
            VpnStateService.autoConnectEnabled = false
            service.connectWithBundle(bundle, true)
        }
    }

    override suspend fun start(statusService: VpnStatusService) {
        this.statusService = statusService
        // The first lambda turns the binder into the service and registers the listener; the
        // second removes the listener when the holder unbinds.
        serviceHolder = ServiceBindHolder<VpnStateService>(
            statusService,
            { binder: IBinder ->
                val stateService = (binder as VpnStateService.LocalBinder).service
                // The flow is seeded from the live service state, so collectors see the current
                // state at once instead of null.
                val initialState = toVpnState(stateService)
                stateFlow = MutableStateFlow(initialState)
                stateService.listeners.add(this@Ikev2)
                VpnLog.log(1, "Ikev2, registerListener")
                stateService
            },
            { stateService: VpnStateService ->
                stateService.listeners.remove(this@Ikev2)
            })
        bindService()
    }



    suspend fun bindService() {
        val bindIntent = Intent(statusService!!, VpnStateService::class.java)
        serviceHolder?.bind(bindIntent)
    }

    override fun notifyStateChanged() {
        val newState = currentState()
        // Before the first bind the flow is null, so the new state only goes to the monitor and
        // the status service.
        stateFlow?.value = newState
        when(newState) {
            VPNState.CONNECTED -> trafficMonitor.start()
            // Traffic monitoring stops as soon as teardown begins, or when the connection fails or
            // ends without one.
            VPNState.DISCONNECTING, VPNState.CONNECT_FAIL, VPNState.NOT_CONNECTED -> trafficMonitor.stop()
            else -> {}
        }
        // A null state only happens when there is no binder, and the status service is not told in
        // that case.
        if (newState != null) {
            statusService?.onStateChanged(newState)
        }
    }

    fun toVpnState(service: VpnStateService): VPNState {
        // Any error outranks the connection state, so a CONNECTED service with an error reports
        // CONNECT_FAIL.
        if (service.errorState != VpnStateService.ErrorState.NO_ERROR) {
            return VPNState.CONNECT_FAIL
        }

        return when (service.state) {
            VpnStateService.State.CONNECTING -> VPNState.CONNECTING
            VpnStateService.State.CONNECTED -> VPNState.CONNECTED
            VpnStateService.State.DISCONNECTING -> VPNState.DISCONNECTING
            // A null service state is treated the same as DISABLED.
            VpnStateService.State.DISABLED,
            null -> VPNState.NOT_CONNECTED
        }
    }

    fun currentState(): VPNState? {
        val service = serviceHolder?.binder ?: return null
        return toVpnState(service)
    }

    override fun isRunning(): Boolean {
        // With no bound service the state is null, so this returns false.
        return currentState()?.isActive() ?: false
    }

    override fun updateTraffic(downBandwidth: Long, upBandwidth: Long, totalDown: Long, totalUp: Long) {
        // The monitor passes bandwidths first, but the status service takes the totals first, so
        // the arguments are reordered here.
        statusService?.updateTraffic(totalDown, totalUp, downBandwidth, upBandwidth)
    }

}
