/*
 * Tests AdManage's pool of loaded ads and the native and banner loaders under Robolectric, with a
 * plain Application in place of App. Each test starts from an empty pool and the configs from
 * IntentUtils. Suspend calls go through runOnMain, which starts them unconfined and pumps the main
 * looper until they finish, because the ad code hops to the main thread. The tests cover showing
 * from an empty pool, using a ready ad and refilling its placement, skipping a candidate that is
 * still loading, and the native click count checked against a stored expiry.
 */
package com.example.app.ad

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.ads.IntentUtils
import com.blankj.utilcode.util.Utils
import com.google.android.gms.ads.AdRequest
import com.example.app.util.SpUtils
import com.proxy.fly.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.NavGetter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsTest {
    private lateinit var activity: Activity

    @Before
    fun init() {
        Utils.init(RuntimeEnvironment.getApplication())
        // loadedAds is static, so ads left by an earlier test would otherwise be picked up here.
        AdManage.loadedAds.clear()
        AdManage.adConfigs = IntentUtils.getAdConfigs()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Runs the main looper until the condition holds (the ad code hops to the main thread). */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Once the 5 s run out the condition is checked one last time, so a late success still
        // passes and a real timeout fails the test here.
        assertTrue(condition())
    }

    private fun runOnMain(block: suspend () -> Unit) {
        // Unconfined runs the block on this thread up to its first suspension; later steps resume
        // wherever they are resumed, so waitUntil keeps the main looper turning until the Deferred
        // completes.
        val done = GlobalScope.async(Dispatchers.Unconfined) { block() }
        waitUntil { done.isCompleted }
        // getCompleted rethrows any exception the block ended with, so a failure inside it fails
        // the test.
        done.getCompleted()
    }

    @Test
    fun showRunsAfterWhenThePoolIsEmpty() {
        var after = false
        // With nothing loaded, the after-callback still runs, and it has already run by the time
        // runOnMain returns.
        runOnMain { AdManage.showAd("int", "finish", activity) { after = true } }
        assertTrue(after)
    }

    @Test
    fun showShowsTheReadyAdOfTheTypeThenRefills() {
        runOnMain { AdManage.loadAll(activity) }
        // loadAll fills the pool from the config, including an interstitial for "finish" and a
        // native ad for "home".
        val interstitial = AdManage.loadedAds.first { it.place == "finish" }
        val native = AdManage.loadedAds.first { it.place == "home" }
        waitUntil { interstitial.isReady() && native.isReady() }

        var after = false
        runOnMain { AdManage.showAd("int", "finish", activity) { after = true } }

        assertTrue(after)
        // Showing takes out only the shown interstitial and keeps the native ad; the one remaining
        // "finish" entry is the fresh load that replaces it.
        assertFalse(AdManage.loadedAds.contains(interstitial))
        assertTrue(AdManage.loadedAds.contains(native))
        assertEquals(1, AdManage.loadedAds.count { it.place == "finish" })
    }

    @Test
    fun nativeClickCapStopsLoadsUntilTheStoredExpiry() {
        // Seconds since the epoch, the unit in which this test writes "expair".
        val now = System.currentTimeMillis() / 1000
        SpUtils.putInt("todayTimes", 3)
        SpUtils.getInstance().sp.edit().putLong("expair", now + 3600).apply()
        // With todayTimes at 3 and the expiry an hour ahead, load gives null; withTimeout fails
        // the test rather than letting it hang.
        assertNull(runBlocking { withTimeout(5000) { NavGetter().load("id", activity, "home") {} } })

        SpUtils.getInstance().sp.edit().putLong("expair", now - 1).apply()
        // With the expiry one second in the past, the load succeeds again and the counter is reset
        // to 0.
        assertNotNull(runBlocking { withTimeout(5000) { NavGetter().load("id", activity, "home") {} } })
        assertEquals(0, SpUtils.getInt("todayTimes", 0))
    }

    @Test
    fun tapOnAShownNativeAdCountsTowardTheCap() {
        // Starting at 1 makes the tap show up as a step to exactly 2.
        SpUtils.putInt("todayTimes", 1)
        val ad = runBlocking { withTimeout(5000) { NavGetter().load("id", activity, "home") {} } }
        val container = FrameLayout(activity)
        runOnMain { NavGetter().show(ad, activity, container) {} }
        // The title view is inside the native layout that show inflated into the container.
        container.findViewById<View>(R.id.title_text_view).performClick()
        assertEquals(2, SpUtils.getInt("todayTimes", 0))
    }

    @Test
    fun aStillLoadingCandidateIsSkippedAndAfterRunsOnce() {
        runOnMain { AdManage.loadAll(activity) }
        val interstitial = AdManage.loadedAds.first { it.place == "finish" }
        waitUntil { interstitial.isReady() }
        // Ordered first by its height, but with nothing loaded for it.
        val loading = AdOBJ("nowhere", activity).apply { adType = "int"; height = 99 }
        // Its load job has ended with no ad, so it sits in the pool finished but not ready.
        waitUntil { loading.job.isCompleted }
        AdManage.loadedAds.add(loading)

        var afters = 0
        // The not-ready candidate is skipped even though it sorts first; the ready interstitial is
        // shown and after runs exactly once.
        runOnMain { AdManage.showAd("int", "finish", activity) { afters++ } }
        assertEquals(1, afters)
        assertFalse(AdManage.loadedAds.contains(interstitial))

        // With no candidate ready, after still runs once.
        AdManage.loadedAds.clear()
        AdManage.loadedAds.add(loading)
        // Only the not-ready candidate is left, so nothing is shown and afters goes from 1 to 2.
        runOnMain { AdManage.showAd("int", "nowhere", activity) { afters++ } }
        assertEquals(2, afters)
    }

    @Test
    fun bannerRefreshAfterItsFirstLoadIsHarmless() {
        val banner = runBlocking { withTimeout(5000) { AdmobRequester().load("id", activity, "home") {} } }
        assertNotNull(banner)
        // The SDK reloads a shown banner on its own and calls the same listener again.
        banner!!.loadAd(AdRequest.Builder().build())
    }
}
