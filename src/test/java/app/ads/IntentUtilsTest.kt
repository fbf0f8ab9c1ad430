/*
 * Checks IntentUtils' ad config parsing and its encrypted file helpers under Robolectric with a
 * plain Application, so App's own start-up never runs. With nothing stored, the built-in config
 * gives its five open placements in a fixed order. Once a config is stored under "adConfig",
 * closed placements are dropped, placements come tallest first, and each content list is sorted
 * tallest first.
 */
package app.ads

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.example.app.util.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntentUtilsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun init() {
        // Registers the application with blankj's Utils before any test reads or writes stored
        // values.
        Utils.init(app)
    }

    @Test
    fun defaultAdConfigGivesTheOpenPlacements() {
        assertEquals(
            listOf("start", "finish", "home", "report", "ssbanner"),
            IntentUtils.getAdConfigs().map { it.loc }
        )
    }

    @Test
    fun storedAdConfigDropsClosedPlacementsAndSortsTallestFirst() {
        fun content(id: String, height: Int) =
            """{"adtype":"int","btsize":0,"id":"$id","height":$height}"""
        SpUtils.putString(
            "adConfig",
            """[{"isopen":true,"loc":"a","adContent":[${content("a1", 1)},${content("a5", 5)}]},
               {"isopen":false,"loc":"b","adContent":[${content("b9", 9)}]},
               {"isopen":true,"loc":"c","adContent":[${content("c7", 7)}]}]"""
        )
        // Worked example: "b" is closed and drops out; "c", with content of height 7, comes before
        // "a", whose contents are 1 and 5; inside "a", height 5 precedes height 1.
        val configs = IntentUtils.getAdConfigs()
        assertEquals(listOf("c", "a"), configs.map { it.loc })
        assertEquals(listOf("a5", "a1"), configs[1].adContent.map { it.id })
    }

    @Test
    fun encryptedFileRoundTripsAndWrongInputGivesNull() {
        IntentUtils.saveEncrypted(app, "vps", """{"servers":[]}""")
        assertEquals("""{"servers":[]}""", IntentUtils.readEncrypted(app, "vps"))
        // A string that was never encrypted comes back as null rather than throwing.
        assertNull(IntentUtils.decrypt("not-encrypted"))
    }
}
