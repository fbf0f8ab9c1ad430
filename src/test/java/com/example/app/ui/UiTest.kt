/*
 * Tests the consent, main, settings, report and background-return flows under Robolectric with a
 * plain Application, so App.onCreate never runs and App's static fields are set by hand. The
 * shared statics (background flag, VPN helper, connection state, selected server) persist between
 * tests in one process, so each test resets them first. Screens are driven by clicks and by
 * writing to the flows they observe. The next screen is read from the intent an activity started.
 */
package com.example.app.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieTask
import com.blankj.utilcode.util.Utils
import com.example.app.*
import com.example.app.bean.FreeServer
import com.example.app.util.SpUtils
import com.example.app.util.VpnUtil
import com.lorrano.vpncore.VpnHelper
import com.lorrano.vpncore.base.VPN
import com.proxy.fly.R
import core.ActivityStack
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.Executor

/** Jobs 2, 3, 7, 12 and 18: consent, main screen, settings, report and rating, return from background. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun init() {
        Utils.init(app)
        // Lottie then parses its files at once on the calling thread.
        LottieTask.EXECUTOR = Executor { it.run() }
        // These statics persist across tests, so each starts in the foreground with no helper,
        // NOT_CONNECTED state and no selected server.
        App.inBackground = false
        App.vpnHelper = null
        ActivityStack.stateFlow.value = VPN.VPNState.NOT_CONNECTED
        VpnUtil.selectedServer.value = null
    }

    /** The next screen [from] starts, waiting up to 10 s (main looper and its clock included). */
    private fun next(from: Activity): Intent {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            // Returns the first started intent; ShadowActivity removes it, so successive calls see
            // successive screens.
            shadowOf(from).nextStartedActivity?.let { return it }
            // Advances 100 ms of looper time per round so delayed navigation comes due; the 10 s
            // limit is real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        throw AssertionError("nothing started")
    }

    private fun Intent.name() = component!!.className

    /**
     * The assertions read back two of its fields: the main screen shows "US New York", and the
     * report shows "US vpn.test".
     */
    private fun server() = FreeServer(
        "", "US", "United States", "", "US", "", "udp:4500", 0, "", "vpn.test", "US New York", "tcp:443", "", 1
    )

    @Test
    fun consentIsRecordedAndOpensTheMainScreen() {
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.content).text.contains("Privacy Policy"))
        activity.findViewById<View>(R.id.feedback).performClick()
        // Reading with a default of true shows that consent wrote false to isFirst.
        assertFalse(SpUtils.getBoolean("isFirst", true))
        assertEquals(MainActivity::class.java.name, next(activity).name())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mainScreenShowsTheSelectedServerAndOpensItsTargets() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        VpnUtil.selectedServer.value = server()
        // Idling lets the screen's observer of selectedServer update the server name text.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("US New York", activity.findViewById<TextView>(R.id.textView).text.toString())
        activity.findViewById<View>(R.id.constraintLayout).performClick()
        assertEquals(VpsListActivity::class.java.name, next(activity).name())
        activity.findViewById<View>(R.id.back).performClick()
        assertEquals(SettingActivity::class.java.name, next(activity).name())

        // While connecting, settings are refused with a toast (blankj shows it in its own view).
        App.vpnHelper = VpnHelper(app)
        ActivityStack.stateFlow.value = VPN.VPNState.CONNECTING
        activity.findViewById<View>(R.id.back).performClick()
        // A null intent means the settings screen was not started.
        assertNull(shadowOf(activity).nextStartedActivity)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("Please Wait Later", toast.text.toString())
    }

    @Test
    fun upgradeDialogShowsOnlyForANewerStartVersion() {
        fun update(startver: Int) = SpUtils.put("update", """{"startver":$startver,"uptitle":"New","newpkg":"x.y"}""")
        update(1) // the app's own version code
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A start version equal to the app's own gives no dialog; only 2 is newer.
        assertNull(ShadowDialog.getLatestDialog())
        update(2)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // OK opens the store page whose id is the stored newpkg, "x.y".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=x.y", next(activity).dataString)
    }

    @Test
    fun settingsRowsOpenTheirTargets() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("Fly VPN", activity.findViewById<TextView>(R.id.textView3).text.toString())
        assertEquals("Version: V1.0", activity.findViewById<TextView>(R.id.textView4).text.toString())
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows are already laid out by setup, so each view holder exists.
        fun click(row: Int) = rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        click(0)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<RatingView>(R.id.ratingView))
        click(1)
        // Row 1 starts a chooser; the share intent it wraps sits in EXTRA_INTENT, and its text
        // ends with the app's package id.
        val share = next(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.proxy.fly"))
        click(2)
        assertEquals(FeedBackActivity::class.java.name, next(activity).name())
        click(3)
        assertEquals(WebActivity::class.java.name, next(activity).name())
    }

    @Test
    fun reportShowsSuccessAfterAConnectAndFourStarsOpenTheStore() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        App.vpnHelper = VpnHelper(app)
        VpnUtil.selectedServer.value = server()
        // What the VPN service does when a connect succeeds.
        ActivityStack.stateFlow.value = VPN.VPNState.CONNECTED
        // CONNECTED plus a time limit is what makes the main screen open the report.
        ActivityStack.setLimit(VPN.Limit.NoTimeLimit)
        val intent = next(main)
        assertEquals(ReportActivity::class.java.name, intent.name())

        val report = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        val picture = report.findViewById<ImageView>(R.id.imageView7).drawable
        // createdFromResId shows which drawable was loaded: the success picture.
        assertEquals(R.drawable.pic_report_success, shadowOf(picture).createdFromResId)
        assertEquals("US vpn.test", report.findViewById<TextView>(R.id.vps).text.toString())
        // Child 3 is the fourth star; four stars open the store page, hide the rating section and
        // store isRating as true.
        report.findViewById<RatingView>(R.id.ratingView).getChildAt(3).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.proxy.fly", next(report).dataString)
        assertEquals(View.GONE, report.findViewById<View>(R.id.constraintLayout3).visibility)
        assertTrue(SpUtils.getBoolean("isRating", false))
    }

    @Test
    fun returningFromTheBackgroundOpensTheStartScreen() {
        // App.onCreate registers the tracker with blankj's AppUtils, which calls it when the last
        // screen stops and when one starts again.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // A tracker made here by hand, since App.onCreate does not run in this class.
        val tracker = App.ForegroundTracker()
        tracker.onForeground(activity)
        // A foreground call with no background call before it starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        tracker.onBackground(activity)
        tracker.onForeground(activity)
        // After a background call, the next foreground call opens the start screen.
        assertEquals(StartActivity::class.java.name, next(activity).name())
    }
}
