/*
 * Stand-in for the IKEv2 engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.ikev2.Ikev2 only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.ikev2.logic

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the IKEv2 connection's state and tells the listeners of each change on the main thread.
 * connectWithBundle hands the connect to CharonVpnService, the daemon, which reports back
 * through [change]; commands reach the daemon in the order they were given.
 */
class VpnStateService : Service() {

    enum class State { DISABLED, CONNECTING, CONNECTED, DISCONNECTING }

    enum class ErrorState { NO_ERROR, UNREACHABLE }

    interface StateListener {
        fun notifyStateChanged()
    }

    inner class LocalBinder : Binder() {
        val service: VpnStateService
            get() = this@VpnStateService
    }

    companion object {
        /** When set, a connection that stops answering is tried again from its first profile. */
        @Volatile
        var autoConnectEnabled = false
    }

    val listeners = CopyOnWriteArraySet<StateListener>()

    val handler = Handler(Looper.getMainLooper())

    @Volatile
    var state: State? = State.DISABLED
        private set

    @Volatile
    var errorState = ErrorState.NO_ERROR

    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    fun notifyListeners() {
        listeners.forEach { it.notifyStateChanged() }
    }

    /**
     * Connects to the profiles left in ProfileQueue; fromScratch begins a new traffic count.
     */
    fun connectWithBundle(bundle: Bundle, fromScratch: Boolean) {
        startService(
            Intent(this, CharonVpnService::class.java)
                .setAction(CharonVpnService.CONNECT_ACTION)
                .putExtras(bundle)
                .putExtra(CharonVpnService.FROM_SCRATCH, fromScratch)
        )
    }

    /** Posts a change of state; the listeners hear of it when it changed something. */
    fun change(newState: State, newError: ErrorState, unless: () -> Boolean = { false }) {
        handler.post(NotifyRunnable(this, Callable {
            if (unless()) return@Callable false
            val changed = state != newState || errorState != newError
            state = newState
            errorState = newError
            changed
        }))
    }
}
