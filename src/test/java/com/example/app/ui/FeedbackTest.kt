/*
 * Runs the feedback screen with the real App, whose injected backend client reaches a StubBackend
 * on loopback through the "app.backend.url" property, set before any test builds an activity. The
 * first test sends without a type and expects a refusal toast, then picks the speed type and
 * expects its title and text at /good/feedback and a success dialog. The second swaps the screen's
 * retrofit client for one aimed at a closed port, then expects a "Failed" toast and the progress
 * view hidden.
 */
package com.example.app.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.StubBackend
import com.example.app.FeedBackActivity
import com.proxy.fly.R
import deviceinfo.ApiService
import org.junit.Assert.assertFalse
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/** Job 8: feedback through the real App (Hilt injects the backend client) to the stub backend. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    companion object {
        private lateinit var backend: StubBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StubBackend(InetAddress.getLoopbackAddress().hostAddress, listOf(9)).start()
            // The URL is in place before any test builds an activity.
            System.setProperty("app.backend.url", backend.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            // Cleared so test classes that run later in the same JVM do not inherit the stub's
            // URL.
            System.clearProperty("app.backend.url")
            backend.close()
        }
    }

    /**
     * blankj's toast shows its text in its own view, so the text is read from the message view by
     * id; this is null when no toast or view exists.
     */
    private fun toastText() =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun feedbackWithoutATypeIsRefusedAndWithOneIsSent() {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.content).setText("Slow at night")
        val submit = activity.findViewById<View>(R.id.feedback)
        submit.performClick()
        // Runs the main-thread work the click posted, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please Check One Type", toastText())

        activity.findViewById<View>(R.id.speed).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking a type row marks it selected.
        assertTrue(activity.findViewById<View>(R.id.speed).isSelected)
        submit.performClick()
        val end = System.currentTimeMillis() + 10000
        // The send finishes asynchronously, so this polls for the dialog for up to 10 s, advancing
        // looper time as it goes.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertEquals("Successfully sent!", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView5).text)
        // single() fails on zero or several posts, so the refused first click must have sent
        // nothing.
        val sent = backend.bodies("/good/feedback").single()
        // The speed type is sent as its label "Slow speed".
        assertEquals("Slow speed", sent.get("liuVPTitle").asString)
        assertEquals("Slow at night", sent.get("liuVPDescription").asString)
    }

    @Test
    fun unreachableBackendEndsInFailed() {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        // Binds a free port and closes it at once, so connections to it are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        activity.retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:$closedPort/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        // Picks a type first so that submitting gets past the type check and reaches the
        // unreachable client.
        activity.findViewById<View>(R.id.frameLayout).performClick()
        activity.findViewById<View>(R.id.feedback).performClick()
        val end = System.currentTimeMillis() + 10000
        while (toastText() != "Failed" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertEquals("Failed", toastText())
        // One more second of looper time lets the screen hide its progress view after the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.findViewById<View>(R.id.progress).isShown)
    }
}
