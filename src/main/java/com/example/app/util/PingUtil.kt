package com.example.app.util

import java.io.IOException
import java.net.InetAddress

/**
 * The one ping of the app (server list pings and the network check's LAN scan).
 */
object PingUtil {
    private const val TIMEOUT_MS = 1000

    /** Round trip to host in milliseconds; 1000f when it does not answer within a second. */
    @JvmStatic
    fun ping(host: String): Float {
        if (host.isBlank()) return TIMEOUT_MS.toFloat()
        return try {
            val address = InetAddress.getByName(host)
            val start = System.nanoTime()
            if (address.isReachable(TIMEOUT_MS)) {
                (System.nanoTime() - start) / 1_000_000f
            } else {
                TIMEOUT_MS.toFloat()
            }
        } catch (e: IOException) {
            TIMEOUT_MS.toFloat()
        }
    }
}
