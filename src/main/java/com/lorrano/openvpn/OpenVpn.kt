/*
 * Connects the OpenVPN engine to the VPN interface. start registers this object with VpnStatus for
 * status and traffic callbacks, then binds to OpenVPNService. Engine status levels are mapped to
 * VPNState values and passed to the VpnStatusService. connect saves the current profile through
 * ProfileManager and starts the service from the profile's intent. disconnect stops the VPN
 * through the bound interface. start must run first, since it sets statusService and
 * serviceHolder; onDetach unbinds and removes both listeners.
 */
package com.lorrano.openvpn

import android.content.Intent
import android.os.RemoteException
import profiles.ProfileManager
import com.lorrano.openvpn.core.ConnectionStatus
import com.lorrano.openvpn.core.IOpenVPNServiceInternal
import com.lorrano.openvpn.core.OpenVPNService
import com.lorrano.openvpn.core.VpnStatus
import com.lorrano.vpncore.VpnStatusService
import com.lorrano.vpncore.base.VPN
import com.lorrano.vpncore.bean.Connection
import com.lorrano.vpncore.util.ServiceBindHolder
import protocol.ConnectType
import logging.VpnLog
import profile.CurrentProfile

class OpenVpn: VPN,
    VpnStatus.StatusListener,
    VpnStatus.ConnectionListener {

    companion object : ConnectType("openvpn")

    override val type: ConnectType
        get() = Companion

    private lateinit var serviceHolder: ServiceBindHolder<IOpenVPNServiceInternal>

    private var statusService: VpnStatusService? = null

    /**
     * Null until the first recognised status level arrives, so isRunning reports false until then.
     */
    private var state: VPN.VPNState? = null

    override fun isRunning(): Boolean = state?.isActive() ?: false

    override suspend fun start(service: VpnStatusService) {
        statusService = service

        VpnStatus.addStatusListener(this)
        VpnStatus.addConnectionListener(this)

        bindVpnService()
    }

    override suspend fun onDetach() {
        serviceHolder.unBind()
        statusService = null

        VpnStatus.removeStatusListener(this)
        VpnStatus.removeConnectionListener(this)
    }

    override suspend fun disconnect() {
        if (!isRunning()) return
        // The binding is restored before use, because stopVpn goes through the bound service
        // interface.
        if (!serviceHolder.isBound()) {
            bindVpnService()
        }
        try {
            // DISCONNECTING is reported before the remote call, so the status service sees it even
            // if stopVpn throws a RemoteException.
            state = VPN.VPNState.DISCONNECTING
            statusService?.onStateChanged(state)
            serviceHolder.service!!.stopVpn(true)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override suspend fun connect() = reconnect()

    override suspend fun reconnect() {
        // While running, connect and reconnect do nothing. Without a current profile, they report
        // CONNECT_FAIL at once.
        if (!isRunning()) {
            if (CurrentProfile.profile == null) {
                state = VPN.VPNState.CONNECT_FAIL
                statusService?.onStateChanged(state)
            } else {
                val pm = ProfileManager.getInstance(statusService!!.applicationContext)
                val vpnProfile = CurrentProfile.profile
                // The current profile is stored in the manager's map under its uuid string. The
                // manager then loads and saves it before the service intent built from that
                // profile is started.
                pm.profiles[vpnProfile.uuid.toString()] = vpnProfile
                pm.load(statusService!!.applicationContext)
                pm.saveProfile(statusService!!.applicationContext, CurrentProfile.profile)
                statusService!!.startService(CurrentProfile.profile.getStartServiceIntent(statusService!!))
            }
        }
    }

    override fun updateState(state: String, logmessage: String, resId: Int, level: ConnectionStatus, intent: Intent?) {
        VpnLog.log(1, "Core com.lorrano.openvpn.OpenVpn, updateState=${level.name}, state=$state")
        var newState: VPN.VPNState? = null
        when (level) {
            ConnectionStatus.LEVEL_CONNECTED -> newState = VPN.VPNState.CONNECTED
            ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
            ConnectionStatus.LEVEL_START -> newState = VPN.VPNState.CONNECTING
            ConnectionStatus.LEVEL_NOTCONNECTED -> newState = VPN.VPNState.NOT_CONNECTED
            ConnectionStatus.LEVEL_AUTH_FAILED -> newState = VPN.VPNState.CONNECT_FAIL
            else -> {}
        }
        // Only a recognised level that differs from the current state is reported. For example,
        // LEVEL_START followed by LEVEL_CONNECTING_SERVER_REPLIED both map to CONNECTING, so only
        // the first one triggers onStateChanged.
        if (newState != null && this.state != newState) {
            // A drop to NOT_CONNECTED straight from CONNECTING is reported as CONNECT_FAIL instead
            // of a plain disconnect.
            if (this.state == VPN.VPNState.CONNECTING && newState == VPN.VPNState.NOT_CONNECTED) {
                newState = VPN.VPNState.CONNECT_FAIL
            }
            this.state = newState
            statusService?.onStateChanged(this.state)
        }
    }

    override fun onProfileRemoved(uuid: String) {

    }

    override fun setConnects(connections: List<Connection>) {
        // Without a current profile, the given connections are ignored.
        val vpnProfile = CurrentProfile.profile ?: return
        val mConnections = connections.map {
            com.lorrano.openvpn.core.Connection().also { connection ->
                connection.mServerName = it.server
                connection.mServerPort = it.port
                connection.mUseUdp = it.isUseUdp
                connection.mConnectTimeout = it.timeout
            }
        }.toTypedArray()
        // The profile name comes from the first connection. With an empty list, the name is kept
        // but the connections become an empty array.
        if (connections.isNotEmpty()) {
            vpnProfile.mName = connections[0].name
        }
        vpnProfile.mConnections = mConnections
    }

    override fun updateByteCount(byteIn: Long, byteOut: Long, diffIn: Long, diffOut: Long) {
        // The byte totals and differences are passed on unchanged, so statusService must already
        // be set.
        statusService!!.updateTraffic(byteIn, byteOut, diffIn, diffOut)
    }

    private suspend fun bindVpnService() {
        // The status service also serves as the Context. When it is null, binding is skipped and
        // serviceHolder is not assigned.
        val context = statusService ?: return
        val intent = Intent(context, OpenVPNService::class.java)
        intent.action = "com.lorrano.openvpn.START_SERVICE"
        // Each bind creates a new holder that replaces the previous one. The lambda turns the raw
        // binder into the internal service interface.
        serviceHolder = ServiceBindHolder(
            context,
            {
                IOpenVPNServiceInternal.Stub.asInterface(it)
            }
        )
        serviceHolder.bind(intent)
    }

}
