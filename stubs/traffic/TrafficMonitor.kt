/*
 * Stand-in for the IKEv2 engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.ikev2.Ikev2 only. See com.lorrano.tunnel.Link for what it does.
 */
package traffic

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * Reports the IKEv2 engine's traffic every [INTERVAL_MILLIS] on the main thread while started: the
 * bytes of the last interval, then the totals of the session, down before up.
 */
class TrafficMonitor {

    interface Listener {
        fun updateTraffic(downBandwidth: Long, upBandwidth: Long, totalDown: Long, totalUp: Long)
    }

    companion object {
        const val INTERVAL_MILLIS = 2000L

        private val received = AtomicLong()
        private val sent = AtomicLong()

        /** The engine counts the bytes its link moved. */
        fun count(down: Long, up: Long) {
            received.addAndGet(down)
            sent.addAndGet(up)
        }

        /** A new session counts from zero. */
        fun reset() {
            received.set(0)
            sent.set(0)
        }
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private val handler = Handler(Looper.getMainLooper())
    private var lastDown = 0L
    private var lastUp = 0L

    private val tick = object : Runnable {
        override fun run() {
            val down = received.get()
            val up = sent.get()
            listeners.forEach { it.updateTraffic(down - lastDown, up - lastUp, down, up) }
            lastDown = down
            lastUp = up
            handler.postDelayed(this, INTERVAL_MILLIS)
        }
    }

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun start() {
        handler.removeCallbacks(tick)
        lastDown = received.get()
        lastUp = sent.get()
        handler.postDelayed(tick, INTERVAL_MILLIS)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
