/*
 * Each test selects a loopback server through VpnUtil and launches connect or disconnect on the
 * activity's lifecycleScope. It then calls runUntil, which alternates ServicePump.pump, delivering
 * the service starts Robolectric recorded, with idling the main looper until ActivityStack reaches
 * the awaited state. Listeners registered in setUp append every VPNState and VPN.Limit to shared
 * lists that the assertions read afterwards. ActivityStack, VpnSettings, ConfigManager and VpnUtil
 * are reached as statics and outlive a test instance, so setUp resets them before each test.
 * tearDown closes whatever endpoints and sockets the test opened.
 */
package com.lorrano.vpncore

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.app.App
import com.example.app.MainActivity
import com.example.app.bean.FreeServer
import com.example.app.util.VpnUtil
import com.lorrano.vpncore.base.VPN
import com.lorrano.vpncore.base.VPN.VPNState
import com.lorrano.vpncore.util.ServiceBindHolder
import core.ActivityStack
import core.VpnSettings
import deviceinfo.ConfigManager
import endpoint.VpnEndpoint
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Connect and disconnect from VpnUtil.connect through VpnHelper, VpnStatusService, OpenVpn/Ikev2
 * and the engine stand-ins to a stand-in endpoint on this machine. No OpenVPN profile is given
 * (the hidden one does not decrypt here), so the OpenVPN ways of the default rule fail and IKEv2
 * connects.
 */
@RunWith(RobolectricTestRunner::class)
class VpnCoreTest {

    /**
     * A getter rather than a stored value, so each read returns the application Robolectric
     * created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Copy-on-write, so a runUntil condition or failure message that iterates these lists works on
     * a snapshot even if a listener appends meanwhile.
     */
    private val states = CopyOnWriteArrayList<VPNState>()
    private val limits = CopyOnWriteArrayList<VPN.Limit>()
    /**
     * Endpoints and sockets opened by a test, closed in tearDown even when an assertion has
     * already failed.
     */
    private val closeables = ArrayList<AutoCloseable>()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // The device's part: manifest providers run, VPN permission granted, services start.
        ServicePump.reset()
        // Creates VpnProvider as the device would for a provider in the manifest.
        Robolectric.setupContentProvider(VpnProvider::class.java)
        // With a null prepare result, VpnService.prepare reports the VPN permission as already
        // granted, so no consent screen is needed.
        ShadowVpnService.setPrepareResult(null)
        // Static across tests while the preferences are not: the default rule's connect ways.
        ConfigManager.connectWays = ConfigManager.INSTANCE.loadConnectWays()
        // Without this, currentState would start from the final state of the previous test.
        ActivityStack.stateFlow.value = VPNState.NOT_CONNECTED
        // Zero limits at the start; the first test expects these zeros to come back as NoTimeLimit
        // and NoFlowLimit, and the limit tests raise them only after connecting.
        VpnSettings.maxTimeMillis = 0
        VpnSettings.maxFlow = 0
        // Listeners added by earlier tests would otherwise keep appending to those tests' lists.
        ActivityStack.stateListeners.clear()
        ActivityStack.limitListeners.clear()
        ActivityStack.stateListeners.add(object : VPN.VPNStateListener {
            override fun onStateChanged(state: VPNState) {
                states.add(state)
            }
        })
        ActivityStack.limitListeners.add(VPN.LimitListener { limits.add(it) })
        // A real activity provides the lifecycleScope that connect and disconnect launch into, and
        // the activity VpnUtil.connect receives.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        closeables.forEach { it.close() }
    }

    /**
     * Puts the same loopback port in both port strings, so every connect way targets the one
     * endpoint.
     */
    private fun selectServer(port: Int) {
        val host = InetAddress.getLoopbackAddress().hostAddress
        val server = FreeServer(
            "City", "US", "United States", "", "US", null, "udp:$port", 0, "", host, "us-1",
            "tcp:$port,udp:$port", "", 1
        )
        // Both are set, so whichever one connect reads names this server.
        VpnUtil.fastServer.value = server
        VpnUtil.selectedServer.value = server
    }

    private fun connect() {
        // lifecycleScope runs on the main dispatcher, so the launched work only advances while
        // runUntil or an explicit idle runs the main looper.
        activity.lifecycleScope.launch { VpnUtil.connect(App.vpnHelper!!, activity, "home") }
    }

    private fun disconnect() {
        activity.lifecycleScope.launch { App.vpnHelper!!.disconnect() }
    }

    /** Runs the main looper and the started services until [condition]; [clock] also moves time on. */
    private fun runUntil(what: String, clock: Boolean = false, condition: () -> Boolean) {
        // A wall-clock deadline, so it holds even when idleFor moves the looper's own clock far
        // ahead.
        val end = System.currentTimeMillis() + 20_000
        val looper = shadowOf(Looper.getMainLooper())
        while (!condition()) {
            // Each round first delivers newly recorded service starts, then runs the main-looper
            // work they posted. With clock set, one second of delayed messages also comes due per
            // round.
            ServicePump.pump()
            if (clock) looper.idleFor(Duration.ofSeconds(1)) else looper.idle()
            if (System.currentTimeMillis() > end) fail("no $what; states=$states limits=$limits")
            // Leaves time for the endpoint and other background threads between rounds.
            Thread.sleep(20)
        }
    }

    private fun connectToEndpoint() {
        // VpnEndpoint is built with 0 and its first port is used. It is added to closeables last,
        // which lostConnectionEndsTheTrafficReports relies on.
        selectServer(VpnEndpoint(0).start().also { closeables.add(it) }.ports[0])
        connect()
        runUntil("CONNECTED") { ActivityStack.currentState() == VPNState.CONNECTED }
    }

    @Test
    fun connectFallsThroughToIkev2ThenDisconnects() {
        connectToEndpoint()
        // Exactly two states: falling through the failing ways broadcasts nothing between
        // CONNECTING and CONNECTED.
        assertEquals(listOf(VPNState.CONNECTING, VPNState.CONNECTED), states)
        val attempts = ActivityStack.connectInfos()
        // One record per attempt in rule order: two failures, then the successful IKEv2 way.
        assertEquals(listOf(false, false, true), attempts.map { it.isSuccess })
        assertEquals("ikev2", attempts.last().type.value)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polled rather than read at once, so a title that is still updating after CONNECTED does
        // not fail the test.
        runUntil("the connected notification") {
            notifications.getNotification(8760)?.let { shadowOf(it).contentTitle.toString() } == "Connected"
        }
        assertEquals(
            MainActivity::class.java.name,
            shadowOf(notifications.getNotification(8760).contentIntent).savedIntent.component?.className
        )

        disconnect()
        runUntil("NOT_CONNECTED") { ActivityStack.currentState() == VPNState.NOT_CONNECTED }
        // The second-to-last entry, since the last is NOT_CONNECTED.
        assertEquals(VPNState.DISCONNECTING, states[states.size - 2])
        // The limits arrive after NOT_CONNECTED, so they are awaited separately; both limits were
        // 0 here.
        runUntil("the report's limits") { limits.size >= 2 }
        assertEquals(listOf(VPN.Limit.NoTimeLimit, VPN.Limit.NoFlowLimit), limits.toList())
    }

    @Test
    fun connectedNotificationShowsEachDirectionsTotalAndSpeed() {
        // The engines report every 2 s, so 18 B in an interval is 9 B/s, 72 bit/s.
        val notification = VpnSettings.notificationFactory.createNotification(app, VPNState.CONNECTED, 2048, 4096, 18, 32)
        // Worked numbers: 2048 B shows as 2.0 KB and 4096 B as 4.0 KB. 32 B per 2 s is 16 B/s,
        // which is 128 bit/s.
        assertEquals("↓ 2.0 KB 72 bit/s ↑ 4.0 KB 128 bit/s", shadowOf(notification).contentText.toString())
    }

    @Test
    fun unreachableServerEndsInConnectFail() {
        // Binding port 0 yields a free port, and closing the socket at once leaves nothing
        // listening there.
        val closedPort = ServerSocket(0).use { it.localPort }
        selectServer(closedPort)
        connect()
        runUntil("CONNECT_FAIL") { ActivityStack.currentState() == VPNState.CONNECT_FAIL }
        assertEquals(listOf(VPNState.CONNECTING, VPNState.CONNECT_FAIL), states)
        // All three ways of the rule failed.
        assertEquals(3, ActivityStack.connectInfos().count { !it.isSuccess })
    }

    @Test
    fun leavingWhileConnectingAbandonsWithoutReport() {
        // A port that takes datagrams and never answers keeps the IKEv2 attempt connecting.
        val silent = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
        closeables.add(silent)
        selectServer(silent.localPort)
        connect()
        // Waits for the second attempt record, then disconnects while the state is still
        // CONNECTING.
        runUntil("the IKEv2 attempt") { ActivityStack.connectInfos().size == 2 }
        assertEquals(VPNState.CONNECTING, ActivityStack.currentState())
        disconnect()
        runUntil("NOT_CONNECTED") { ActivityStack.currentState() == VPNState.NOT_CONNECTED }
        assertFalse(VPNState.CONNECTED in states)
        // An abandoned attempt reports neither of the limits that a finished session reports.
        assertFalse(limits.any { it == VPN.Limit.NoTimeLimit || it == VPN.Limit.NoFlowLimit })
    }

    @Test
    fun failedUploadIsKeptAndSentAtNextNotConnected() {
        val uploads = CopyOnWriteArrayList<List<VPN.ConnectionInfo>>()
        var online = false
        // The backend is down for reports that carry attempts.
        VpnSettings.connectInfoUploader = object : VpnSettings.UploadListener {
            override suspend fun upload(profiles: List<VPN.ConnectionInfo>): Boolean {
                uploads.add(profiles)
                // Empty reports count as delivered, so only reports that carry attempts fail while
                // offline.
                return online || profiles.isEmpty()
            }
        }
        val prefs = VpnSettings.preferences(app)
        connectToEndpoint()
        // The failed upload leaves the attempts stored under this key.
        runUntil("the kept report") { prefs.contains("connect_info_list") }

        online = true
        disconnect()
        // The key disappearing shows that the kept report was resent at NOT_CONNECTED and
        // accepted.
        runUntil("the report sent again") { uploads.size >= 3 && !prefs.contains("connect_info_list") }
        assertEquals(ActivityStack.connectInfos(), uploads.last())
    }

    @Test
    fun timeLimitDisconnects() {
        connectToEndpoint()
        // Set after connecting, so the connect itself is not cut short. clock=true advances one
        // looper second per round, so 3 s pass within a few rounds.
        VpnSettings.maxTimeMillis = 3_000
        runUntil("NOT_CONNECTED", clock = true) { ActivityStack.currentState() == VPNState.NOT_CONNECTED }
        assertTrue(limits.contains(VPN.Limit.MaxTime(3_000)))
    }

    @Test
    fun flowLimitDisconnects() {
        connectToEndpoint()
        // Any traffic above 1 byte exceeds this.
        VpnSettings.maxFlow = 1
        runUntil("NOT_CONNECTED", clock = true) { ActivityStack.currentState() == VPNState.NOT_CONNECTED }
        assertTrue(limits.any { it is VPN.Limit.MaxFlow && it.flowIn + it.flowOut > 1 })
    }

    @Test
    fun lostConnectionEndsTheTrafficReports() {
        connectToEndpoint()
        // The last closeable is the endpoint from connectToEndpoint; closing it drops the live
        // connection.
        closeables.last().close()
        runUntil("CONNECT_FAIL") { ActivityStack.currentState() == VPNState.CONNECT_FAIL }
        val updates = AtomicInteger()
        val listener = object : VPN.TrafficListener {
            override fun onTrafficUpdate(bytesIn: Long, speedIn: Long, bytesOut: Long, speedOut: Long) {
                updates.incrementAndGet()
            }
        }
        ActivityStack.trafficListeners.add(listener)
        // Ten seconds of looper time with no calls show that no traffic timer is still posting
        // after CONNECT_FAIL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        ActivityStack.trafficListeners.remove(listener)
        assertEquals(0, updates.get())
    }

    @Test
    fun serviceDestroyedBeforeAnyAttemptStopsCleanly() {
        val errors = CopyOnWriteArrayList<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Collects whatever reaches this thread's uncaught handler during create and destroy; the
        // finally block restores the previous handler.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> errors.add(e) }
        try {
            Robolectric.buildService(VpnStatusService::class.java).create().destroy()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun bindingSurvivesTheServiceRestartingAndIsReleasedAfterADrop() {
        // The identity mapper leaves the raw IBinder as the holder's binder.
        val holder = ServiceBindHolder<IBinder>(app, { it })
        var bound = false
        activity.lifecycleScope.launch {
            holder.bind(Intent(app, VpnStatusService::class.java))
            bound = true
        }
        runUntil("the binding") { bound }
        // The connection the holder passed to bindService, taken from Robolectric's record of
        // bindings.
        val connection = shadowOf(app).boundServiceConnections.last()
        val component = ComponentName(app, VpnStatusService::class.java)
        val binder = holder.binder!!
        // The service's process dies and the system connects again.
        connection.onServiceDisconnected(component)
        connection.onServiceConnected(component, binder)
        // After a drop followed by a reconnect, the holder still counts as bound.
        assertTrue(holder.isBound())

        connection.onServiceDisconnected(component)
        activity.lifecycleScope.launch { holder.unBind() }
        shadowOf(Looper.getMainLooper()).idle()
        // After a drop without a reconnect, unBind still hands that same connection to
        // unbindService.
        assertTrue(connection in shadowOf(app).unboundServiceConnections)
    }
}
