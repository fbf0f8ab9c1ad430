/*
 * These tests run the app's network and config code against StubServers on loopback. setUp gives
 * the Robolectric device an Android id and a package signing certificate, since the exchange and
 * the requests carry both. await runs suspend code on Dispatchers.IO while the test thread idles
 * the main looper, where Retrofit's callbacks arrive. app() builds an App by hand and injects it
 * through its Hilt component, and call reaches its private suspend methods by reflection. Results
 * are checked both in what StubBackend received and in SpUtils, VpnSettings and App statics.
 */
package deviceinfo

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.provider.Settings
import app.ads.IntentUtils
import app.wiring.AppConfigurer
import app.wiring.NetworkComponent
import backend.StubBackend
import backend.StubServers
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.Utils
import com.example.app.App
import com.example.app.bean.FreeServer
import com.example.app.util.SpUtils
import com.example.app.util.VpnUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import core.VpnSettings
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Jobs 13, 14 and 21 against the stub backend of stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendTest {
    /**
     * Started fresh in each setUp and stopped in tearDown.
     */
    private lateinit var servers: StubServers
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Hands the application to utilcode, whose AppUtils and EncodeUtils helpers the tests use.
        Utils.init(context)
        // The host plays the device: an Android id and the package's signing certificate.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "backend-test")
        // The package info is reinstalled with signing info, so the app and
        // AppUtils.getAppSignaturesSHA1 both read this certificate.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        info.signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
            .also { shadowOf(it).setSignatures(arrayOf(Signature("0a0b0c0d"))) }
        shadowOf(context.packageManager).installPackage(info)
        servers = StubServers.start()
    }

    @After
    fun tearDown() = servers.close()

    /** Runs [block] off the main thread while the main looper delivers Retrofit's callbacks. */
    private fun <T> await(block: suspend () -> T): T {
        // Runs away from the main thread, because the loop below must keep that thread free to
        // idle the looper.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        val end = System.currentTimeMillis() + 20000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out", job.isCompleted)
        // A last idle flushes callbacks posted just as the job finished.
        shadowOf(Looper.getMainLooper()).idle()
        // The job has already completed, so await returns its result at once or rethrows the
        // block's exception.
        return runBlocking { job.await() }
    }

    /** The App on this context, its ApiService injected by its Hilt component as Hilt_App.onCreate does. */
    private fun app(): App {
        // Created directly, because the test application is a plain Application rather than App.
        val app = App()
        // attachBaseContext is protected, so it is called by reflection to give App the test
        // context.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(app, context)
        (app.generatedComponent() as AppConfigurer).configure(app)
        return app
    }

    /**
     * A suspend method takes a Continuation as its last JVM parameter and returns either its value
     * or the suspended marker. Passing the caller's continuation and returning that result
     * therefore fits this intrinsic.
     */
    private suspend fun App.call(name: String): Any? = suspendCoroutineUninterceptedOrReturn { c ->
        App::class.java.getDeclaredMethod(name, Continuation::class.java).apply { isAccessible = true }.invoke(this, c)
    }

    @Test
    fun exchangeIsEncryptedBothWays() {
        // The same ApiService that app() injects, built without App.
        val api = NetworkComponent(ApplicationContextModule(context), null).createApiService()
        val body = JsonObject().apply { addProperty("deviceID", "d1"); addProperty("n", 7) }
        val res = await { api.postConf(body) }
        val got = servers.backend.received.last()
        assertEquals("/yu/conf", got.path)
        assertEquals(body, got.body)
        // The expected signature is the base64 of the SHA-1 signatures joined with commas,
        // computed from the certificate installed in setUp.
        assertEquals(String(EncodeUtils.base64Encode(AppUtils.getAppSignaturesSHA1().joinToString())), got.signature)
        assertEquals(200, res.code)
        // The country comes from the default config StubBackend serves.
        assertEquals("US", res.data?.vpn_youxian_guojia)
    }

    @Test
    fun configIsFetchedAndSaved() {
        servers.backend.conf.addProperty("vpn_youxian_guojia", "JP")
        servers.backend.conf.addProperty("vpn_zuida_shichang", 5)
        await { app().call("getConf") }
        assertTrue(SpUtils.getString("conf").contains("\"vpn_youxian_guojia\":\"JP\""))
        assertEquals("JP", SpUtils.getString("vpn_youxian_guojia"))
        // 5 minutes is 5 × 60 × 1000 = 300000 ms.
        assertEquals(5 * 60 * 1000L, VpnSettings.maxTimeMillis)
        assertEquals("backend-test", servers.backend.bodies("/yu/conf").last()["deviceID"].asString)
    }

    @Test
    fun failedConfigReplyKeepsTheStoredConfig() {
        SpUtils.putString("conf", "{\"old\":1}")
        SpUtils.putString("vpn_youxian_guojia", "DE")
        servers.backend.confCode = 503
        await { app().call("getConf") }
        // A single request shows that a failed reply is not retried.
        assertEquals(1, servers.backend.bodies("/yu/conf").size)
        assertEquals("{\"old\":1}", SpUtils.getString("conf"))
        assertEquals("DE", SpUtils.getString("vpn_youxian_guojia"))
    }

    @Test
    fun partialConfigSavesDefaultsAndLimits() {
        // Saved straight from JSON, with no network involved.
        ConfigManager.saveConfig("""{"vpn_zuida_liuliang":20,"vpn_zuida_shichang":30,"nativead_clicks":5}""")
        assertEquals(30, SpUtils.getInt("global_get_shijian", -1))
        assertEquals(5, SpUtils.getInt("nativead_clicks", -1))
        // The preferred country is absent from the JSON, so the default US is saved.
        assertEquals("US", SpUtils.getString("vpn_youxian_guojia"))
        // 20 becomes 20 × 1024³ = 21474836480 bytes, and 30 becomes 1800000 ms.
        assertEquals(20L * 1024 * 1024 * 1024, VpnSettings.maxFlow)
        assertEquals(30 * 60 * 1000L, VpnSettings.maxTimeMillis)
    }

    @Test
    fun serverListIsFetchedGroupedSortedAndPreferred() {
        SpUtils.putString("vpn_youxian_guojia", "JP")
        val ep = servers.endpoint
        servers.backend.servers = JsonArray().apply {
            // Names under .invalid never resolve, so these servers rank after the reachable ones
            // in their country.
            add(StubBackend.server("DE-far", "DE", "Germany", "nohost.invalid", ep.ports))
            add(StubBackend.server("JP-far", "JP", "Japan", "nohost.invalid", ep.ports))
            add(StubBackend.server("US-1", "US", "United States", ep.host, ep.ports))
            add(StubBackend.server("JP-1", "JP", "Japan", ep.host, ep.ports))
        }
        // The fast server of an earlier list, which the new one does not hold.
        VpnUtil.fastServer.value = FreeServer(null, "GB", null, null, null, null, null, 0, null, ep.host, "GB-old", null, null, 1)
        await { app().call("getVps") }
        // The stored list is the raw one, so it still holds servers that could not be reached.
        assertTrue(IntentUtils.readEncrypted(context, "vps").contains("JP-far"))
        // Groups by ping, the preferred country first; servers in a group by ping.
        assertEquals(listOf("JP", "US", "DE"), App.serverList.map { it.sCountry })
        assertEquals(listOf("JP-1", "JP-far"), App.serverList[0].childs.map { (it as FreeServer).servername })
        // The old fast server is absent from the new list, so the quickest server of the preferred
        // country replaces it.
        assertEquals("JP-1", VpnUtil.fastServer.value?.servername)
        assertEquals("JP-1", VpnUtil.selectedServer.value?.servername)
        assertTrue(VpnUtil.selectedServer.value!!.check)
    }

    @Test
    fun missingServerFileIsRestoredFromTheAsset() {
        // Without the file, loadServers must restore it from the bundled asset.
        File(context.filesDir, "vps").delete()
        await { VpnUtil.loadServers(context) }
        assertTrue(File(context.filesDir, "vps").exists())
        assertEquals(setOf("United States", "Japan"), App.serverList.map { it.groupName }.toSet())
        // Any reachable server of the asset's list may become the selection.
        assertTrue(VpnUtil.selectedServer.value?.servername in setOf("US-1", "US-2", "JP-1"))
    }
}
