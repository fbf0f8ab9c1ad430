package com.example.app

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.example.app.ad.AdManage
import com.example.app.util.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 1: the manifest's launcher routes a first run to the consent screen and later runs to main. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private fun launch(): StartActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(StartActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
    }

    @Test
    fun firstRunOpensPrivacy() {
        val start = launch()
        assertEquals(PrivacyActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun runAfterConsentReachesMainThroughSplash() {
        SpUtils.putBoolean("isFirst", false)
        AdManage.loadedAds.clear() // static, and left by earlier tests: a fresh process has none
        val start = launch()
        var next: Intent? = null
        // The splash's ad work runs on the IO dispatcher: real time passes beside the looper's.
        val end = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            next = shadowOf(start).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    }
}
