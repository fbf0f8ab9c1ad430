package com.example.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StubServers
import com.lorrano.vpncore.ServicePump
import com.proxy.fly.R
import core.ActivityStack
import com.lorrano.vpncore.base.VPN.VPNState
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

/**
 * The README's start command, not a test (Surefire runs it only by name): starts the stub servers
 * of stubs/, opens the real App through the manifest's launcher activity as a first run, gives
 * consent, waits on the main screen for the server list, connects, and prints each screen it
 * reaches with its visible text.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {

    companion object {
        private lateinit var servers: StubServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StubServers.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServers() = servers.close()
    }

    private fun texts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString().replace("\n", " ")
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun print(activity: Activity) {
        val out = mutableListOf<String>()
        texts(activity.window.decorView, out)
        println("== ${activity.javaClass.simpleName}: ${out.joinToString(" | ")}")
    }

    /** Runs the device (main looper, started services) until [condition], 30 s at most. */
    private fun runUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            ServicePump.pump()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        return condition()
    }

    private fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { print(it) }
    }

    private fun next(from: Activity): Activity? {
        var intent: Intent? = null
        runUntil { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent?.let { open(it) }
    }

    @Test
    fun run() {
        ServicePump.reset()
        ShadowVpnService.setPrepareResult(null) // the user allows the VPN
        val app = RuntimeEnvironment.getApplication()
        val start = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val privacy = next(start) ?: return println("== stopped on the splash")
        privacy.findViewById<View>(R.id.feedback).performClick()
        val main = next(privacy) ?: return println("== stopped on the consent screen")
        runUntil { main.findViewById<TextView>(R.id.textView).text.isNotBlank() }
        print(main)
        main.findViewById<View>(R.id.imageView).performClick()
        runUntil { ActivityStack.currentState() == VPNState.CONNECTED || ActivityStack.currentState() == VPNState.CONNECT_FAIL }
        println("== VPN state: ${ActivityStack.currentState()}")
        print(main)
        next(main) ?: println("== no report screen")
        runUntil { servers.backend.received.any { it.path == "/yu/state" } }
        println("== backend received: ${servers.backend.received.map { it.path }}")
    }
}
