/*
 * Serializes VPN connect and disconnect requests and passes them to VpnStatusService through a
 * bound binder, while the current state is read from ActivityStack. autoConnect first obtains VPN
 * consent, then binds if needed and waits for the service's auto-connect, but only while the VPN
 * is inactive. disconnect skips calls when already disconnecting or inactive, binds if needed,
 * clears auto-connecting and waits for the service's disconnect job. Both calls hold one shared
 * mutex for their whole run.
 */
package com.lorrano.vpncore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.core.content.ContextCompat
import vpncontrol.VpnController
import com.lorrano.vpncore.base.VPN.VPNState
import com.lorrano.vpncore.bean.ConnectTask
import com.lorrano.vpncore.permission.ActivityResultHandler
import com.lorrano.vpncore.util.ServiceBindHolder
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.VpnLog
import core.ActivityStack

class VpnHelper(val context: Context) : VpnController {

    /**
     * Kotlin's Mutex is not reentrant, so neither locked method may call the other while holding
     * it.
     */
    private val mutex = Mutex()
    /**
     * Each time a binding is established, this callback also starts VpnStatusService as a
     * foreground service before handing back the cast binder.
     */
    private val bindHolder = ServiceBindHolder<VpnStatusService.LocalBinder>(
        context,
        bind = { binder ->
            binder as VpnStatusService.LocalBinder

            // 启动服务，每次链接的时候再启动，而不是放在初始化中
            val intent = Intent(context, VpnStatusService::class.java)
            intent.action = "ACTION_START_SERVICE"
            ContextCompat.startForegroundService(context, intent)
            binder
        }
    )

    override val isRunning: Boolean
        get() = state().isActive()

    override suspend fun disconnect() {
        mutex.withLock {
            // state().isInactiveState 用来防止重复调用断开
            if (state() == VPNState.DISCONNECTING || state().isInactive()) return
            checkBind()
            // run yields the value of the service's disconnect(), which is the job joined below.
            val disconnectTask = bindHolder.binder!!.service.run {
                // turn off auto-connecting before disconnecting
                autoConnecting = false
                disconnect()
            }
            // Joining keeps the lock until teardown ends, so a queued autoConnect sees the settled
            // state.
            disconnectTask.join()

            VpnLog.log(1, "Core VpnHelper: disconnect")
        }
    }

    /**
     * Requests the VPN permission if needed, then binds the service and auto-connects the given tasks
     */
    override suspend fun autoConnect(registryOwner: ActivityResultRegistryOwner?, list: List<ConnectTask>) {
        mutex.withLock {
            val registry = registryOwner?.activityResultRegistry
            // A false result means consent is missing or was refused, so nothing is bound or
            // connected.
            if (!checkAndRequestPermission(context, registry)) return

            // When the VPN is already active or changing state, only the permission check runs.
            // The await keeps the lock until the service's auto-connect finishes.
            if (state().isInactive()) {
                checkBind()
                val binder = bindHolder.binder!!
                binder.service.autoConnect(list).await()
            }
        }
    }

    override fun state(): VPNState {
        return ActivityStack.currentState()
    }

    /**
     * check করে dekho ki user permission diye ki na; না হলে request করো
     * @return whether permission is accepted
     */
    private suspend fun checkAndRequestPermission(context: Context, registry: ActivityResultRegistry?): Boolean {
        // prepare returns null when this app already holds VPN consent, and otherwise returns the
        // system consent screen's intent.
        val intent = VpnService.prepare(context)

        // Vpn 服务可用
        if (intent == null) return true

        // Without a registry, the consent screen is launched without a result and false is
        // returned, so autoConnect must be called again after the user accepts.
        return if (registry == null) {
            VpnLog.log(1, "Core VpnHelper: " + "connectWithCheck, requestPermission with no result")
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            false
        } else {
            VpnLog.log(1, "Core VpnHelper: " + "connectWithCheck, requestPermission with result")
            val handler = ActivityResultHandler(registry)
            // The finally unregisters the launcher even if the request throws or the coroutine is
            // cancelled.
            val result = try {
                handler.request(intent).resultCode == Activity.RESULT_OK
            } finally {
                handler.launcher.unregister()
            }
            VpnLog.log(1, "Core VpnHelper: " + "connectWithCheck, requestPermission result=$result")
            result
        }
    }

    /**
     * vpn service VpnStatusService 防止未绑定, 会去绑定
     * @return whether vpnService is bound before checking
     */
    private suspend fun checkBind(): Boolean {
        if (!bindHolder.isBound()) {
            VpnLog.log(1, "Core VpnHelper: " + "bindVpn")

            val intent = Intent(context, VpnStatusService::class.java)
            bindHolder.bind(intent)
            return false
        }
        return true
    }
}
