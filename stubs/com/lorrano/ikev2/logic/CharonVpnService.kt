/*
 * Stand-in for the IKEv2 engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.ikev2.Ikev2 only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.ikev2.logic

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.lorrano.ikev2.data.VpnProfile
import com.lorrano.ikev2.logic.VpnStateService.ErrorState
import com.lorrano.tunnel.Link
import profiles.ProfileQueue
import traffic.TrafficMonitor

/**
 * The daemon. It binds to VpnStateService and runs its commands in the order they come (those
 * that come before the binding wait for it). CONNECT reports CONNECTING, tries the profiles left
 * in ProfileQueue in order, each by a UDP datagram answered within [IKE_TIMEOUT_MILLIS], and
 * reports CONNECTED for the first one reached, or the UNREACHABLE error when none is; while
 * connected it exchanges a keepalive every second and counts the bytes for TrafficMonitor.
 * DISCONNECT ends the connection: DISCONNECTING when one was up or coming up, then DISABLED.
 */
class CharonVpnService : Service() {

    companion object {
        const val CONNECT_ACTION = "com.lorrano.android.CharonVpnService.CONNECT"
        const val DISCONNECT_ACTION = "com.lorrano.android.CharonVpnService.DISCONNECT"
        const val FROM_SCRATCH = "fromScratch"
        const val IKE_TIMEOUT_MILLIS = 10_000
    }

    private var stateService: VpnStateService? = null
    private val pending = ArrayList<Intent>()

    @Volatile
    private var engine: Engine? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            stateService = (binder as VpnStateService.LocalBinder).service
            pending.forEach { handle(it) }
            pending.clear()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            stateService = null
        }
    }

    override fun onCreate() {
        super.onCreate()
        bindService(Intent(this, VpnStateService::class.java), connection, BIND_AUTO_CREATE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            if (stateService == null) pending.add(intent) else handle(intent)
        }
        return START_NOT_STICKY
    }

    private fun handle(intent: Intent) {
        val service = stateService ?: return
        val running = engine
        running?.cancel()
        engine = null
        when (intent.action) {
            CONNECT_ACTION -> {
                service.change(VpnStateService.State.CONNECTING, ErrorState.NO_ERROR)
                val profiles = ArrayList<VpnProfile>()
                ProfileQueue.iterator?.forEach { profiles.add(it) }
                if (intent.getBooleanExtra(FROM_SCRATCH, false)) TrafficMonitor.reset()
                engine = Engine(service, profiles).also { it.start() }
            }
            DISCONNECT_ACTION -> {
                val state = service.state
                if (running != null && (state == VpnStateService.State.CONNECTED || state == VpnStateService.State.CONNECTING)) {
                    service.change(VpnStateService.State.DISCONNECTING, service.errorState)
                }
                service.change(VpnStateService.State.DISABLED, service.errorState)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        engine?.cancel()
        unbindService(connection)
        super.onDestroy()
    }

    private class Engine(
        private val service: VpnStateService,
        private val profiles: List<VpnProfile>
    ) : Thread("ikev2-stand-in") {

        @Volatile
        var cancelled = false

        @Volatile
        private var link: Link? = null

        fun cancel() {
            cancelled = true
            link?.close()
            interrupt()
        }

        /** A change from this engine is dropped once it was cancelled. */
        private fun report(state: VpnStateService.State, error: ErrorState) {
            service.change(state, error) { cancelled }
        }

        override fun run() {
            while (!cancelled) {
                val connected = profiles.firstNotNullOfOrNull { profile ->
                    val host = profile.server
                    val port = profile.port
                    if (cancelled || host == null || port == null) return@firstNotNullOfOrNull null
                    Link(host, port, true, IKE_TIMEOUT_MILLIS).also { link = it }.takeIf { it.open() }
                }
                if (connected == null) {
                    report(VpnStateService.State.DISABLED, ErrorState.UNREACHABLE)
                    return
                }
                report(VpnStateService.State.CONNECTED, ErrorState.NO_ERROR)
                val lost = keepAlive(connected)
                connected.close()
                if (!lost) return
                if (!VpnStateService.autoConnectEnabled) {
                    report(VpnStateService.State.DISABLED, ErrorState.UNREACHABLE)
                    return
                }
                report(VpnStateService.State.CONNECTING, ErrorState.NO_ERROR)
            }
        }

        /** True when the server stopped answering, false when the engine was cancelled. */
        private fun keepAlive(link: Link): Boolean {
            while (!cancelled) {
                try {
                    sleep(1000)
                } catch (e: InterruptedException) {
                    return false
                }
                val bytes = link.exchange() ?: return !cancelled
                TrafficMonitor.count(bytes.second, bytes.first)
            }
            return false
        }
    }
}
