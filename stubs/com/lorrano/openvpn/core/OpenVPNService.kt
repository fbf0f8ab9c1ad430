/*
 * Stand-in for the OpenVPN engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.openvpn.OpenVpn only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.openvpn.core

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.lorrano.tunnel.Link
import profiles.ProfileManager

/**
 * The engine service. A start intent (VpnProfile.getStartServiceIntent) reports LEVEL_START, then
 * tries the profile's remotes in order, each within its connect timeout, and reports
 * LEVEL_CONNECTED for the first one reached or LEVEL_NOTCONNECTED when none is. While connected it
 * exchanges a keepalive every [INTERVAL_MILLIS] and reports the byte counts. stopVpn ends the
 * connection and reports LEVEL_NOTCONNECTED. All reports reach VpnStatus on the main thread.
 */
class OpenVPNService : Service() {

    companion object {
        const val INTERVAL_MILLIS = 2000L
        private const val DEFAULT_TIMEOUT_SECONDS = 15
    }

    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var engine: Engine? = null

    private val binder = object : IOpenVPNServiceInternal.Stub() {
        override fun stopVpn(replaceConnection: Boolean): Boolean {
            val running = engine ?: return false
            engine = null
            running.cancel()
            report(null, ConnectionStatus.LEVEL_NOTCONNECTED, "stopped")
            return true
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uuid = intent?.getStringExtra(VpnProfile.EXTRA_PROFILE_UUID) ?: return START_NOT_STICKY
        val profile = ProfileManager.getInstance(this).get(uuid)
        engine?.cancel()
        if (profile == null) {
            engine = null
            report(null, ConnectionStatus.LEVEL_NOTCONNECTED, "no profile $uuid")
        } else {
            engine = Engine(profile).also { it.start() }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        engine?.cancel()
        engine = null
        super.onDestroy()
    }

    /** Hands a level to VpnStatus on the main thread, unless the reporting engine was cancelled. */
    private fun report(from: Engine?, level: ConnectionStatus, message: String) {
        main.post {
            if (from == null || !from.cancelled) {
                VpnStatus.updateStateString(level.name, message, 0, level, null)
            }
        }
    }

    private inner class Engine(private val profile: VpnProfile) : Thread("openvpn-stand-in") {

        @Volatile
        var cancelled = false

        @Volatile
        private var link: Link? = null

        fun cancel() {
            cancelled = true
            link?.close()
            interrupt()
        }

        override fun run() {
            report(this, ConnectionStatus.LEVEL_START, "starting ${profile.mName}")
            val connected = profile.mConnections.firstNotNullOfOrNull { connection ->
                val port = connection.mServerPort?.toIntOrNull()
                val host = connection.mServerName
                if (cancelled || port == null || host == null) return@firstNotNullOfOrNull null
                val seconds = if (connection.mConnectTimeout > 0) connection.mConnectTimeout else DEFAULT_TIMEOUT_SECONDS
                Link(host, port, connection.mUseUdp, seconds * 1000).also { link = it }.takeIf { it.open() }
            }
            if (connected == null) {
                report(this, ConnectionStatus.LEVEL_NOTCONNECTED, "no server reached")
                return
            }
            report(this, ConnectionStatus.LEVEL_CONNECTED, "connected")
            var totalIn = 0L
            var totalOut = 0L
            while (!cancelled) {
                try {
                    sleep(INTERVAL_MILLIS)
                } catch (e: InterruptedException) {
                    break
                }
                val bytes = connected.exchange()
                if (bytes == null) {
                    report(this, ConnectionStatus.LEVEL_NOTCONNECTED, "server stopped answering")
                    break
                }
                totalOut += bytes.first
                totalIn += bytes.second
                val reportIn = totalIn
                val reportOut = totalOut
                main.post { if (!cancelled) VpnStatus.updateByteCount(reportIn, reportOut) }
            }
            connected.close()
        }
    }
}
