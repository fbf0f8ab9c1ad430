/*
 * Drives the network check, IP location and boost screens under Robolectric with a plain
 * Application. Screens that act on timers are run by advancing the main looper's clock, a fixed 4
 * s for the check rows and a polling loop where the screen waits on real I/O or an animation. The
 * location test serves a fixed JSON answer from a loopback HttpServer and puts its URL in the
 * system property named by LOCATION_URL_PROPERTY. It clears that property in finally, so no later
 * test sees it.
 */
package com.example.app.screens

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieTask
import com.blankj.utilcode.util.Utils
import com.example.app.BoostAnimActivity
import com.example.app.BoostReportActivity
import com.example.app.NetCheckActivity
import com.example.app.NetWorkLocationActivity
import com.example.app.adapter.NetCheckLoadingAdapter
import com.proxy.fly.R
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Executor

/** Jobs 9, 10 and 11: network check, IP location and boost. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensTest {

    @Before
    fun init() {
        // Registers the application with blankj's Utils for the screens' helpers.
        Utils.init(RuntimeEnvironment.getApplication())
        // Lottie parses its files on a worker; here it parses at once and posts to the main looper.
        LottieTask.EXECUTOR = Executor { it.run() }
    }

    /** Runs the main looper (its clock included) until the condition holds or 10 s pass. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            // Each round moves the looper's clock by 100 ms so delayed posts come due, and the
            // sleep gives work on other threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    /**
     * Reads the state of each row from the check list's adapter, so the whole result compares as
     * one list of ints.
     */
    private fun checkStates(activity: Activity) =
        (activity.findViewById<RecyclerView>(R.id.checkLoading).adapter as NetCheckLoadingAdapter)
            .data.map { it.state }

    @Test
    fun checkRowsEndInYesWhenConnected() {
        val activity = Robolectric.buildActivity(NetCheckActivity::class.java).setup().get()
        // Four seconds of looper time let every row's delayed result arrive; with Robolectric's
        // default network, all four rows end in state 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(listOf(1, 1, 1, 1), checkStates(activity))
    }

    @Test
    fun checkRowsFailWhenOffline() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline, and every row ends in state 2.
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(NetCheckActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(listOf(2, 2, 2, 2), checkStates(activity))
    }

    @Test
    fun locationRowsShowTheServiceAnswer() {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/json") { ex ->
            val body = ("{\"status\":\"success\",\"country\":\"Canada\",\"countryCode\":\"CA\",\"region\":\"QC\"," +
                "\"regionName\":\"Quebec\",\"city\":\"Montreal\",\"zip\":\"H1A\",\"lat\":45.5,\"lon\":-73.6," +
                "\"timezone\":\"America/Toronto\",\"isp\":\"isp\",\"org\":\"org\",\"as\":\"AS1\",\"query\":\"10.1.2.3\"}")
                .toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        // The URL uses whichever port was bound, read back from the server's address.
        System.setProperty(LOCATION_URL_PROPERTY, "http://localhost:${server.address.port}/json")
        try {
            val activity = Robolectric.buildActivity(NetWorkLocationActivity::class.java).setup().get()
            // Six rows means the answer has been parsed; for example, "Area" shows regionName
            // "Quebec" rather than region "QC", "Longitude" comes from lon, and "IP address" comes
            // from query.
            waitUntil { activity.detailData.size == 6 }
            assertEquals(
                listOf("Country" to "Canada", "Area" to "Quebec", "City" to "Montreal",
                    "Longitude" to "-73.6", "Latitude" to "45.5", "IP address" to "10.1.2.3"),
                activity.detailData.map { it.title to it.content })
        } finally {
            // Runs even if the asserts fail, so the property and server never outlive the test.
            System.clearProperty(LOCATION_URL_PROPERTY)
            server.stop(0)
        }
    }

    @Test
    fun boostAnimationEndOpensTheReport() {
        val controller = Robolectric.buildActivity(BoostAnimActivity::class.java).setup()
        val shadow = shadowOf(controller.get())
        var next: android.content.Intent? = null
        waitUntil {
            // nextStartedActivity removes the intent it returns, so the first one seen is kept in
            // next instead of being read again.
            next = next ?: shadow.nextStartedActivity
            next != null
        }
        assertEquals(BoostReportActivity::class.java.name, next!!.component!!.className)
        assertTrue(controller.get().isFinishing)
    }

    companion object {
        /**
         * Name of the system property this class sets to its local server's URL.
         */
        const val LOCATION_URL_PROPERTY = "app.location.url"
    }
}
