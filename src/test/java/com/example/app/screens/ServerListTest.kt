/*
 * Runs the server list against the real App, whose start loads servers from the stub backend and
 * selects one, with the main screen open and an EventBus subscriber recording what the list posts.
 * The stub servers run once for the whole class. The test opens the first group, picks a child
 * other than the current selection, and checks four things: it becomes the selection, exactly one
 * ConnectEvent is posted with that selection already in place, the list finishes, and the main
 * screen shows the new name.
 */
package com.example.app.screens

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wiring.ConnectEvent
import backend.StubServers
import com.example.app.App
import com.example.app.MainActivity
import com.example.app.VpsListActivity
import com.example.app.bean.FreeServer
import com.example.app.bean.GroupBean
import com.example.app.util.VpnUtil
import com.proxy.fly.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 6: the server list, with the real App (Hilt, the stub backend's servers) and the main screen listening. */
@RunWith(RobolectricTestRunner::class)
class ServerListTest {

    companion object {
        /**
         * Started before the first test and closed after the last, so every test shares one
         * backend.
         */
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

    /**
     * Collects each ConnectEvent posted on the default bus while it is registered.
     */
    class Events {
        val received = mutableListOf<ConnectEvent>()
        /** The selection when the event arrives, which the main screen's connect reads at once. */
        val selected = mutableListOf<String?>()

        @Subscribe
        fun on(event: ConnectEvent) {
            received += event
            // EventBus delivers @Subscribe methods on the posting thread by default, so this
            // records the selection at the moment the event was posted.
            selected += VpnUtil.selectedServer.value?.servername
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Advances 100 ms of looper time per round for up to 15 s of real time; the last check
        // fails the test on timeout.
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    private fun clickRow(rv: RecyclerView, position: Int) {
        // Scrolls first because findViewHolderForAdapterPosition gives null for rows that are not
        // laid out.
        rv.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Idling after the click lets the click's posted work, such as expanding the group, take
        // effect.
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun pickedServerBecomesSelectedAndReachesTheMainScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The app loads its servers at start and selects the fast one.
        waitUntil { App.serverList.isNotEmpty() && VpnUtil.selectedServer.value != null }
        val events = Events()
        // Registered only after the start-up selection, so the count covers only what the list
        // posts.
        EventBus.getDefault().register(events)

        val list = Robolectric.buildActivity(VpsListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Opens the first group and picks a server of it other than the selected one.
        val group = App.serverList[0] as GroupBean
        // Row 0 is the group header; once it is expanded its children follow it, so child index 2
        // sits at adapter row 3.
        clickRow(rv, 0)
        val index = group.childs.indexOfFirst {
            (it as FreeServer).servername != VpnUtil.selectedServer.value?.servername
        }.coerceAtLeast(0)
        val picked = group.childs[index] as FreeServer
        clickRow(rv, 1 + index)

        assertEquals(picked.servername, VpnUtil.selectedServer.value?.servername)
        assertTrue(picked.check)
        assertEquals(1, events.received.size)
        assertEquals(listOf(picked.servername), events.selected)
        assertTrue(list.isFinishing)
        assertEquals(picked.servername, main.findViewById<TextView>(R.id.textView).text.toString())
        // The default bus is process-wide, so the subscriber is removed before later tests post.
        EventBus.getDefault().unregister(events)
    }
}
