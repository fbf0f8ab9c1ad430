package app.wiring

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Job 20: the App registers the lifecycle logger, which logs every transition of every screen. */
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
}
