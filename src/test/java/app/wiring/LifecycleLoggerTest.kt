package app.wiring

import android.app.Activity
import app.ads.IntentUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

/** Job 20: the App registers the lifecycle logger, which logs every transition of every screen and relays resume to Adjust. */
@RunWith(RobolectricTestRunner::class)
class LifecycleLoggerTest {

    @Test
    fun everyTransitionIsLogged() {
        ShadowLog.clear()
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
        val logged = ShadowLog.getLogs().filter { it.tag.contains("activitylife") }
            .mapNotNull { log -> Regex("(oncreate|start|onresumed|paused|stop|ondestroy)").find(log.msg)?.value }
        assertEquals(listOf("oncreate", "start", "onresumed", "paused", "stop", "ondestroy"), logged)
    }

    @Test
    fun resumeRelayStartsTheRunningAdjustsSession() {
        val app = RuntimeEnvironment.getApplication()
        IntentUtils.getPreferences(app).edit().putBoolean("onResume", true).commit()
        Robolectric.buildActivity(Activity::class.java).setup()
        // Adjust keeps its state in this file from its first session on.
        val state = File(app.filesDir, "AdjustIoActivityState")
        val end = System.currentTimeMillis() + 10_000
        while (!state.exists() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(state.exists())
    }
}
