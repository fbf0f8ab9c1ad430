/*
 * Owns the active VPN instance, runs connection attempts, and keeps the shared ActivityStack
 * state, traffic figures, limits and notification in step with that VPN. autoConnect fills a
 * ConnectTaskQueue, and autoConnectNext takes one task from it, swaps the VPN implementation
 * through switchVpn when the type differs, and reconnects. onStateChanged answers CONNECT_FAIL by
 * starting the next task until the queue is empty. changeState publishes each state and sets the
 * time or flow limit, while updateTraffic enforces maxTimeMillis and maxFlow. Connection info that
 * fails to upload is kept as JSON in preferences and sent again on the next NOT_CONNECTED.
 */
package com.lorrano.vpncore

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import core.ActivityStack
import core.MainHandler
import core.VpnSettings
import com.lorrano.vpncore.base.VPN
import com.lorrano.vpncore.bean.ConnectTask
import protocol.ConnectType
import util.AppScope
import util.VpnExecutor
import logging.VpnLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

/**
 * Service that holds a [VPN] object and also updates the notification.
 */
class VpnStatusService : Service() {

    /**
     * Gives local clients the service itself.
     */
    inner class LocalBinder : Binder() {
        val service: VpnStatusService
            get() = this@VpnStatusService
    }

    private val binder: IBinder = LocalBinder()

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private lateinit var executor: VpnExecutor

    private lateinit var notificationManager: NotificationManagerCompat

    /**
     * Reading this before the first switchVpn throws UninitializedPropertyAccessException, which
     * is why autoConnectNext checks isInitialized first.
     */
    @Volatile
    lateinit var vpn: VPN

    /**
     * Set by autoConnect and cleared on CONNECTED or on a CONNECT_FAIL with no tasks left; while
     * it is true, onStateChanged drops NOT_CONNECTED.
     */
    var autoConnecting = false

    private var taskQueue: ConnectTaskQueue? = null

    /** The task being tried and when its attempt began, for the connection report. */
    private var currentTask: ConnectTask? = null
    private var attemptStart = 0L

    /**
     * Holds elapsedRealtime from CONNECTED until NOT_CONNECTED ends the session, so a value
     * above zero means the current session did connect.
     */
    private var connectStartTime: Long = 0

    /**
     * Each call takes exactly one task; poll returns null on an empty queue and the !! would then
     * throw, so every caller first checks isNotEmpty.
     */
    private fun autoConnectNext(taskQueue: ConnectTaskQueue): Job {
        return executor.scope.launch {
            val task = taskQueue.tasks.poll()!!
            val type = task.type

            // Joining the switch makes sure vpn holds the right implementation before setConnects
            // and reconnect use it.
            if (!::vpn.isInitialized || vpn.type != type) {
                executor.scope.launch { switchVpn(type) }.join()
            }

            // CONNECTING is published before reconnect, so listeners see it ahead of any state the
            // VPN reports.
            changeState(VPN.VPNState.CONNECTING)
            currentTask = task
            attemptStart = SystemClock.elapsedRealtime()
            vpn.setConnects(task.connects)
            vpn.reconnect()
        }
    }

    private suspend fun switchVpn(type: ConnectType) {
        if (::vpn.isInitialized) {
            if (vpn.isRunning()) {
                disconnect().join()
            }
            vpn.disconnect()
            vpn.onDetach()
        }
        val factory = VpnSettings.vpnFactories[type]
            ?: throw NoSuchElementException("can`t find VpnFactory, type=$type")
        // The new instance is started with this service before it is assigned to vpn.
        vpn = factory.create().also { it.start(this) }
    }

    /**
     * tries the given tasks one after another until one of them connects.
     *
     * @param tasks the connect tasks, in the order they are tried.
     */
    fun autoConnect(tasks: List<ConnectTask>): Deferred<Unit> {
        return executor.scope.async {
            VpnLog.log(1, "VpnStatusService: autoConnect()")
            autoConnecting = true
            taskQueue = null
            // Clears the info gathered by earlier attempts while holding the list's own monitor.
            synchronized(ActivityStack.connectInfoList) {
                ActivityStack.connectInfoList.clear()
            }
            val queue = ConnectTaskQueue(tasks)
            taskQueue = queue
            // With an empty list no attempt is made and autoConnecting stays true until a later
            // CONNECTED or CONNECT_FAIL clears it.
            if (queue.tasks.isNotEmpty()) {
                autoConnectNext(queue).join()
            }
        }
    }

    /**
     * disconnects from the VPN.
     */
    fun disconnect(): Job {
        // DISCONNECTING is published at once, on the caller's thread, before the launched work
        // runs. The completed deferred below lets callers join either branch in the same way.
        if (ActivityStack.currentState().isActive()) {
            changeState(VPN.VPNState.DISCONNECTING)

            return executor.scope.launch {
                vpn.disconnect()
            }
        } else {
            // the current state is not active, so just return a completed job.
            return CompletableDeferred(Unit)
        }
    }

    private fun changeState(state: VPN.VPNState) {
        val oldState = ActivityStack.currentState()
        // Listeners are called only on a real change, and they are posted to the main handler.

        // publish the new state and notify the listeners when it changed.
        ActivityStack.stateFlow.value = state

        if (oldState != state) {
            VpnLog.log(1, "VpnListener, state change, state=$state")
            MainHandler.handler.post {
                ActivityStack.stateListeners.forEach { it.onStateChanged(state) }
            }
        }

        // A repeated state skips the limit bookkeeping, so the limits are not set again.
        if (oldState == state) {
            return
        }

        // do stuff based on the state.
        when (state) {
            VPN.VPNState.CONNECTED -> {
                connectStartTime = SystemClock.elapsedRealtime()
                ActivityStack.setLimit(VPN.Limit.NoTimeLimit)
                uploadConnectInfo(ActivityStack.connectInfos())
            }
            VPN.VPNState.DISCONNECTING -> {
                // UnlimitedTime is set only when DISCONNECTING follows an inactive state.
                if (oldState.isInactive()) {
                    ActivityStack.setLimit(VPN.Limit.UnlimitedTime)
                }
            }
            VPN.VPNState.CONNECTING -> {
                connectStartTime = 0
                uploadConnectInfo(ActivityStack.connectInfos())
            }
            VPN.VPNState.NOT_CONNECTED -> {
                // For example, after CONNECTED set connectStartTime, the limit becomes
                // NoFlowLimit. A session that never connected but came from DISCONNECTING gets
                // UnlimitedFlow. In any other case the limit is left as it is.
                if (connectStartTime > 0) {
                    ActivityStack.setLimit(VPN.Limit.NoFlowLimit)
                } else if (oldState == VPN.VPNState.DISCONNECTING) {
                    ActivityStack.setLimit(VPN.Limit.UnlimitedFlow)
                }
                connectStartTime = 0

                // Reads back the list that uploadConnectInfo saved. Malformed JSON gives an empty
                // list, which is still uploaded. A missing key or a preference error gives null,
                // and then nothing is sent.
                val conList: List<VPN.ConnectionInfo>? = try {
                    val sp = VpnSettings.preferences(applicationContext)
                    if (sp.contains("connect_info_list")) {
                        val stored = sp.getString("connect_info_list", null)
                        val parsed: List<VPN.ConnectionInfo>? = if (stored == null) {
                            null
                        } else {
                            try {
                                val jsonArray = JSONArray(stored)
                                val infos = ArrayList<VPN.ConnectionInfo>(jsonArray.length())
                                for (i in 0 until jsonArray.length()) {
                                    val json = jsonArray.getJSONObject(i)
                                    // The keys and field order match what uploadConnectInfo
                                    // writes.
                                    infos.add(
                                        VPN.ConnectionInfo(
                                            json.getString("server"),
                                            json.getString("port"),
                                            ConnectType(json.getString("type")),
                                            json.getBoolean("isUseUdp"),
                                            json.getLong("time"),
                                            json.getBoolean("isSuccess")
                                        )
                                    )
                                }
                                infos
                            } catch (e: Exception) {
                                emptyList<VPN.ConnectionInfo>()
                            }
                        }
                        // The key is removed with a synchronous commit before the retry, so a
                        // failed retry stores the list again through uploadConnectInfo.
                        sp.edit(commit = true) {
                            remove("connect_info_list")
                        }
                        parsed
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    VpnLog.log(4, "getAllowApps : $e")
                    null
                }

                if (conList == null) {
                    return
                }

                uploadConnectInfo(conList)
            }
            else -> {
            }
        }
    }

    /**
     * updates the traffic notification and statistics and enforces the time and flow limits.
     */
    fun updateTraffic(
        trafficIn: Long,
        trafficOut: Long,
        speedIn: Long,
        speedOut: Long
    ) {
        val state = ActivityStack.currentState()
        val notification = VpnSettings.notificationFactory.createNotification(
            context = this,
            state = state,
            trafficIn = trafficIn,
            trafficOut = trafficOut,
            speedIn = speedIn,
            speedOut = speedOut
        )
        // Uses the same id as showNotification and startForeground, so the traffic and status
        // notifications replace each other in one slot.
        notificationManager.notify(
            8760,
            notification
        )

        ActivityStack.apply {
            this.trafficIn = trafficIn
            this.trafficOut = trafficOut
            this.speedIn = speedIn
            this.speedOut = speedOut
        }

        VpnLog.log(1, "VpnListener, byte count change, in=$trafficIn, out=$trafficOut, speedIn=$speedIn, speedOut=$speedOut")

        // Traffic listeners run on the caller's thread, unlike state listeners, which are posted
        // to the main handler.
        ActivityStack.trafficListeners.forEach {
            it.onTrafficUpdate(
                bytesIn = trafficIn,
                bytesOut = trafficOut,
                speedIn = speedIn,
                speedOut = speedOut
            )
        }

        val curState = ActivityStack.currentState()
        val startTime = connectStartTime
        val curTime = SystemClock.elapsedRealtime()
        val maxTime = VpnSettings.maxTimeMillis
        val maxFlow = VpnSettings.maxFlow

        // A maxTime of zero turns this check off. Example: startTime 10000, maxTime 3600000,
        // curTime 3610001 gives 3600001 elapsed, which is more than maxTime, so the VPN
        // disconnects and MaxTime is recorded.
        if (curState == VPN.VPNState.CONNECTED
            && startTime > 0 && maxTime > 0L
            && curTime - startTime > maxTime) {
            disconnect()
            ActivityStack.setLimit(VPN.Limit.MaxTime(maxTime))
        }

        // Example: maxFlow 1000000, in 600000, out 400001 gives a sum of 1000001, which is more
        // than maxFlow. curState is read before either check, so both checks can fire in one call,
        // and then MaxFlow is the limit that remains.
        if (curState == VPN.VPNState.CONNECTED
            && maxFlow > 0L && trafficIn + trafficOut > maxFlow) {
            disconnect()
            ActivityStack.setLimit(
                VPN.Limit.MaxFlow(
                    maxFlow,
                    trafficIn,
                    trafficOut
                )
            )
        }
    }

    /**
     * handles a new state of the [VPN]; while auto-connecting, a failed task moves on to the next one.
     */
    fun onStateChanged(state: VPN.VPNState?) {
        if (state == null) return
        VpnLog.log(1, "VpnStatusService, state = $state")
        if (autoConnecting) {
            // Each finished attempt, connected or failed, is recorded for the connection report.
            if (state == VPN.VPNState.CONNECTED || state == VPN.VPNState.CONNECT_FAIL) {
                recordAttempt(state == VPN.VPNState.CONNECTED)
            }
            when (state) {
                VPN.VPNState.CONNECT_FAIL -> {
                    val queue = taskQueue
                    // When tasks remain, the next one starts and CONNECT_FAIL is neither published
                    // nor shown in the notification.
                    if (queue != null && queue.tasks.isNotEmpty()) {
                        autoConnectNext(queue)
                        return
                    } else {
                        autoConnecting = false
                    }
                }
                VPN.VPNState.NOT_CONNECTED -> {
                    // Dropped entirely during auto-connect: no state change and no notification.
                    return
                }
                VPN.VPNState.CONNECTED -> {
                    autoConnecting = false
                }
                else -> {
                }
            }
        }
        changeState(state)
        mainHandler.post {
            showNotification(state)
        }
    }

    /**
     * Returns the notification so that onStartCommand can pass it to startForeground.
     */
    private fun showNotification(state: VPN.VPNState): Notification {
        val notification = VpnSettings.notificationFactory.createNotification(this, state)
        notificationManager.notify(
            8760,
            notification
        )
        return notification
    }

    private fun recordAttempt(success: Boolean) {
        val task = currentTask ?: return
        currentTask = null
        val first = task.connects.firstOrNull() ?: return
        val info = VPN.ConnectionInfo(
            first.server ?: "", first.port, task.type, first.isUseUdp,
            SystemClock.elapsedRealtime() - attemptStart, success
        )
        synchronized(ActivityStack.connectInfoList) {
            ActivityStack.connectInfoList.add(info)
        }
    }

    private fun uploadConnectInfo(connectInfo: List<VPN.ConnectionInfo>) {
        AppScope.launch(Dispatchers.IO) {
            // Runs on IO after a one-second delay. A null uploader or an exception counts as a
            // failed upload.
            delay(1000)
            val uploaded = try {
                VpnSettings.connectInfoUploader?.upload(connectInfo) == true
            } catch (e: Exception) {
                false
            }

            if (uploaded) return@launch

            val sp = VpnSettings.preferences(applicationContext)
            // edit without commit applies asynchronously. An empty list clears any pending
            // entry instead of storing one.
            sp.edit {
                if (connectInfo.isEmpty()) {
                    remove("connect_info_list")
                } else {
                    val jsonObjects = connectInfo.map {
                        JSONObject().apply{
                            put("server", it.server)
                            put("port", it.port)
                            put("type", it.type.value)
                            put("isUseUdp", it.isUseUdp)
                            put("time", it.time)
                            put("isSuccess", it.isSuccess)
                        }
                    }
                    putString("connect_info_list", JSONArray(jsonObjects).toString())
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // With Main.immediate, coroutines launched from the main thread begin at once, inside the
        // calling frame.
        executor = VpnExecutor(Dispatchers.Main.immediate)
        notificationManager = NotificationManagerCompat.from(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)

        executor.run {
            // The scope is cancelled inside the same coroutine, so cancellation happens only after
            // vpn.disconnect returns. Before any attempt there is no vpn to disconnect.
            scope.launch {
                if (::vpn.isInitialized) vpn.disconnect()
                scope.cancel()
            }
        }
    }

    /**
     * only used for local binding.
     */
    override fun onBind(intent: Intent) = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // a null intent means the system restarted the service.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId)
        }

        // start as a foreground service when asked to.
        if ("ACTION_START_SERVICE" == intent.action) {
            startForeground(
                8760,
                showNotification(ActivityStack.currentState())
            )
        }

        // The service is not recreated by the system after it is killed.
        return START_NOT_STICKY
    }

    class ConnectTaskQueue(tasks: List<ConnectTask>) {
        /**
         * Copies the given list into a LinkedList, so poll removes tasks from the head and the
         * caller's list is not changed.
         */
        val tasks = LinkedList(tasks)
    }
}
