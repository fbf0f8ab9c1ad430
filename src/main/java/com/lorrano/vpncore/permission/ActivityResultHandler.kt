/*
 * Runs an activity for its result as a suspend call: the registered callback queues each result in
 * an unbounded channel, and request launches and then awaits it. The mutex serialises requests, so
 * results pair with launches in order.
 */
package com.lorrano.vpncore.permission

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.UUID

/**
 *  Activity#startActivityForResult() 的协程封装
 */
class ActivityResultHandler(registry: ActivityResultRegistry) {

    private val channel = Channel<ActivityResult>(Channel.UNLIMITED)

    private val mutex = Mutex()

    /**
     * The random UUID keeps the registry key unique for each handler.
     */
    val launcher: ActivityResultLauncher<Intent> = registry.register(
        "ActivityResultHandler#${UUID.randomUUID()}#${System.identityHashCode(channel)}",
        ActivityResultContracts.StartActivityForResult()
    ) {
        channel.trySend(it)
    }

    suspend fun request(intent: Intent): ActivityResult = mutex.withLock {
        launcher.launch(intent)
        return@withLock channel.receive()
    }

}
