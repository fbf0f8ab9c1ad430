/*
 * Binds an Android service and lets a coroutine suspend until the connection arrives, turning the
 * raw IBinder into B through the supplied bind function. bind checks isBound under the mutex, then
 * suspends in bindServiceAndAwait until the connection callback stores the converted binder and
 * resumes it. A disconnect hands the binder to onUnBind and clears it. unBind unregisters the
 * connection and resets the shared state.
 */
package com.lorrano.vpncore.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ServiceBindHolder<B>(
    private val context: Context,
    bind: (IBinder) -> B,
    private val onUnBind: (B) -> Unit = NoOpUnBind,
) {
    private val bindFunction: (IBinder) -> B = bind

    @Volatile
    var binder: B? = null
        private set

    /** The bound binder, as the callers of a service interface name it. */
    val service: B?
        get() = binder

    /**
     * Holds the caller suspended in bindServiceAndAwait; it is cleared when bindService throws and
     * by unBind, so a later callback resumes nothing.
     */
    private var bindContinuation: Continuation<Unit>? = null
    /** True from bindService until unbindService: the connection stays registered across a disconnect. */
    private var registered = false
    private val logTag = "ServiceBindHolder"
    private val mutex = Mutex()

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            Log.d(logTag, "onServiceConnected, thread = ${Thread.currentThread().name}")
            binder = bindFunction(iBinder)
            // signal 'connected' once; a reconnect after the service's process died resumes nothing
            bindContinuation.also { bindContinuation = null }?.resume(Unit)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Log.d(logTag, "onServiceDisconnected, thread = ${Thread.currentThread().name}")
            onUnBind(binder!!)
            binder = null
        }
    }

    suspend fun bind(intent: Intent) {
        mutex.withLock {
            // With a binder already present, repeated calls return at once without calling
            // bindService again.
            if (!isBound()) {
                bindServiceAndAwait(intent)
            }
        }
    }

    suspend fun bindServiceAndAwait(intent: Intent) {
        suspendCoroutine<Unit> { continuation ->
            bindContinuation = continuation
            try {
                Log.d(logTag, "bindService, thread = ${Thread.currentThread().name}")
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                registered = true
            } catch (exception: Exception) {
                // When bindService throws, the exception reaches the caller of bind instead of
                // leaving it suspended.
                bindContinuation = null
                continuation.resumeWithException(exception)
            }
        }
    }

    suspend fun unBind() {
        mutex.withLock {
            if (registered) {
                context.unbindService(connection)
                registered = false
                // Clearing here does not call onUnBind; only onServiceDisconnected does.
                binder = null
                bindContinuation = null
            }
        }
    }

    fun isBound(): Boolean = binder != null
}
