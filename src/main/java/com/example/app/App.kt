/*
 * Sets up the application process. onCreate installs the VPN controller and the upload hook, reads
 * cached ad and server settings, and starts GlobalScope coroutines that fetch the server list and
 * the global config once and then again on timers. It also configures the ad, analytics and
 * attribution SDKs. The mutable companion fields are process-wide state that onCreate and the
 * coroutines write. getVps and getConf follow the same pattern: log a request event, log a failure
 * event and stop when the response code is not 200, and otherwise save the payload and log
 * success.
 */
package com.example.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import adid.AdIdUtils.getAdvertisingId
import app.ads.IntentUtils
import app.wiring.ActivityLifecycleLogger
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.example.app.ad.AdManage
import com.example.app.bean.GroupBean
import com.example.app.bean.StateBean
import com.example.app.bean.request
import com.example.app.util.VpnUtil
import com.facebook.FacebookSdk
import com.goodl.aes.FooTools
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.proxy.fly.R
import com.lorrano.vpncore.VpnHelper
import com.lorrano.vpncore.base.VPN
import com.lorrano.vpncore.impl.DefaultNotificationFactory
import dagger.hilt.android.HiltAndroidApp
import deviceinfo.ApiService
import deviceinfo.ConfigManager
import deviceinfo.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import profile.CurrentProfile
import core.VpnSettings
import com.blankj.utilcode.util.EncodeUtils.base64Encode
import com.example.app.util.JsonUtils
import com.example.app.util.SpUtils
import vpncontrol.VpnController
import javax.inject.Inject

@HiltAndroidApp
open class App : Hilt_App() {

    companion object {
        var vpnHelper: VpnController? = null
        var adsEnabled = false

        var apiService : ApiService? = null
        var inBackground : Boolean= false
        var userIp = ""
        var userCountry = ""
        var serverList : MutableList<GroupBean> = arrayListOf()
         var advertisingId = ""

        /**
         * The companion's init runs once, when the App class is initialized, so the notification
         * icon and main activity class are set before onCreate runs.
         */
        init {
            DefaultNotificationFactory.setNotificationIcon(R.drawable.logo)
            VpnSettings.mainActivityClass = MainActivity::class.java

        }
    }

    /**
     * Hilt fills this field inside super.onCreate() in the generated Hilt_App, so nothing may read
     * it before that call.
     */
    @Inject
    lateinit var retrofit: ApiService

    /**
     * Maps each ConnectionInfo to a PortsInf. For example, a successful TCP probe with time 350
     * gives code 0, type 2 and time 350. The result is true once postState returns, and false on
     * any exception, including an empty list with no selected server, where last() throws.
     */
    suspend fun upState(profiles: List<VPN.ConnectionInfo>): Boolean {
        return try {
            val portsInf = profiles.map { info ->
                StateBean.PortsInf(
                    code = if (info.isSuccess) 0 else 1,
                    port = info.port,
                    time = info.time.toInt(),
                    type = if (info.isUseUdp) 1 else 2
                )
            }
            // With no selected server, the fallbacks are an empty country and server IP, a delay
            // of 1000 and the server name of the last profile.
            val nowServer = VpnUtil.selectedServer.value
            val stateBean = StateBean(
                country = nowServer?.country_short?:"",
                delay = nowServer?.ping?.toInt()?:1000,
                model = 0,
                portsInf = portsInf,
                serverip = nowServer?.serverip?:"",
                servername = nowServer?.servername?: profiles.last().server
            )
            // The device-info JSON is the base object. userip and the serialized StateBean are
            // added to it.
            val data = DeviceInfo.buildInfoJson()
            data.addProperty("userip", userIp)
            val gson = Gson()
            val json = gson.toJson(stateBean)
            // The bean goes through Gson to a string and is parsed back into a JsonObject so it
            // can be nested under the "nowServer" key.
            val jsonElement = JsonParser().parse(json).asJsonObject
            data.add("nowServer", jsonElement)
            retrofit.postState(data)
            true
        }catch (e:Exception){
            false
        }
    }

    // Reopens the start screen when the app returns from the background.
    class ForegroundTracker : Utils.OnAppStatusChangedListener {
        /**
         * A null activity is ignored. StartActivity opens only when inBackground is true, which
         * onBackground sets.
         */
        override fun onForeground(activity: Activity?) {
            activity ?: return
            if (inBackground) {
                Intent(activity, StartActivity::class.java).also {
                    activity.startActivity(it)
                }
            }
        }

        override fun onBackground(activity: Activity?) {
            inBackground = true
        }
    }

    /**
     * Sends the device-info JSON and, on code 200, stores res.data as JSON both in SpUtils under
     * "conf" and through ConfigManager. Exceptions are printed and swallowed, so callers get no
     * signal of failure.
     */
    private suspend fun getConf(){
        try {
            FirebaseAnalytics.getInstance(this@App).logEvent("config_global_Get") {}
            val res = retrofit.postConf(DeviceInfo.buildInfoJson())
            if(res.code!=200){
                FirebaseAnalytics.getInstance(this@App).logEvent("config_global_shibai") {
                    param("message", "${res.message}")
                }
                return
            }
            // The same JSON string goes to SpUtils and to ConfigManager, so both hold identical
            // content.
            val json = JsonUtils.toJson(res.data)
            SpUtils.put("conf", json)
            FirebaseAnalytics.getInstance(this@App).logEvent("config_global_chenggong") {}
            ConfigManager.saveConfig(json)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * On code 200, only the freeServer part of the response is serialized and stored encrypted
     * under "vps". VpnUtil.loadServers then reloads from that store. Errors are printed and
     * swallowed.
     */
    private suspend fun getVps(){
        try {
            FirebaseAnalytics.getInstance(this@App).logEvent("list_vps_Get") {}
            val res = retrofit.postVps()
            if(res.code!=200){
                FirebaseAnalytics.getInstance(this@App).logEvent("list_vps_shibai") {
                    param("message", "${res.message}")
                }
                return
            }
            FirebaseAnalytics.getInstance(this@App).logEvent("list_vps_chenggong") {}
            val vps = res.data
            val json = JsonUtils.toJson(vps?.freeServer)
            IntentUtils.saveEncrypted(this,"vps", json)
            VpnUtil.loadServers(this@App)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        // Must run first: it performs the Hilt injection of retrofit that the next lines use.
        super.onCreate()
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        // Exposes the injected service through the companion for code that has no App instance.
        apiService = retrofit
        // Any upload VpnSettings triggers is routed to upState, and its Boolean result is returned
        // to the caller.
        VpnSettings.connectInfoUploader = object : VpnSettings.UploadListener {
            override suspend fun upload(profiles: List<VPN.ConnectionInfo>): Boolean {
                return upState(profiles)
            }
        }

        GlobalScope.launch(Dispatchers.IO) {
            // advertisingId stays "" until this IO coroutine finishes, so code that reads it early
            // gets the empty value.
            advertisingId = getAdvertisingId(this@App)
        }
        // The refresh loop below reads this helper's isRunning to decide whether to fetch servers.
        vpnHelper = VpnHelper(this)
        MobileAds.initialize(this) {}
        // Cached ad configs replace AdManage's only when IntentUtils returns non-null.
        IntentUtils.getAdConfigs()?.let {
            AdManage.adConfigs = it
        }

        try {
            ConfigManager.saveConfig("")
        }catch (e:Exception){
            e.printStackTrace()
        }

        // getVps and getConf run as separate IO coroutines with no ordering between them.
        GlobalScope.launch(Dispatchers.IO) {
            getVps()
        }

        GlobalScope.launch(Dispatchers.IO) {
            getConf()
        }

        // Without a dispatcher, GlobalScope.launch runs request() on Dispatchers.Default. A
        // failure is printed and does not affect the other startup work.
        GlobalScope.launch {
            try {
                request()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        IntentUtils.readEncrypted(DeviceInfo.application,"vps")
        // Refreshes the config; the interval is stored in minutes.
        GlobalScope.launch(Dispatchers.IO) {
            // The first refresh waits one full interval. With the default of 60, that is
            // 60*60*1000 = 3,600,000 ms, because the Int product is widened to Long by the 1000L
            // factor.
            delay(SpUtils.getInt("global_get_shijian",60)*60*1000L)
            while (true) {
                // The fetch runs in its own coroutine, so a slow request does not stretch the
                // timer.
                GlobalScope.launch(Dispatchers.IO) {
                    getConf()
                }
                // The interval is reread each round, so a new stored value takes effect after the
                // current wait.
                delay(SpUtils.getInt("global_get_shijian",60)*60*1000L)
            }
        }

        // Refreshes the server list every 30 minutes while the VPN is not running.
        GlobalScope.launch(Dispatchers.IO) {
            // The first check comes after 1,800,000 ms, and checks repeat at the same spacing.
            delay(30*60*1000L)
            while (true) {
                // When vpnHelper is null, null == false is false, so no fetch happens. Only a
                // helper that reports isRunning false triggers one.
                val shouldGetVps = vpnHelper?.isRunning == false
                if (shouldGetVps) {
                    GlobalScope.launch(Dispatchers.IO) {
                        getVps()
                    }
                }
                delay(30*60*1000L)
            }
        }

        // Registers the tracker so foreground and background changes reach the shared inBackground
        // flag.
        AppUtils.registerAppStatusChangedListener(ForegroundTracker())
        try {
            // The value returned by FooTools.method02 is passed to CurrentProfile.save. If either
            // call throws, the error is printed and startup continues without it.
            val profile = FooTools.method02("48e73c2df8ae789d280fba815717a693d022568bc7174abb9b0f1324dc68f4142ba5d6d6d10255a6d2d2458eb735b0ca2d625cdc5755b99fbde270dc59913de41360e416d21cf52cda6ec3378fa9e25bbd7aaaf72802ca20cdf16e6b7a352dd59b538f92070bb2c59c54b2a1dba6d3a1946b261649d4509108468a19960a41ec5901735b5f6d980d47b7ebc27400218993af7063b0abee27515f7e00e1781d60b0adb560771f3c2e7c7220af61830ee1072f4c451114ee61cf0ed817fa18ba34c169bb228460052b9dfa16ba388731b6ed21aca4c429f38edd12a7e57c764d46bcd49acdd5a9c6879508a53296c79cd22f0623fcaaabc199e9347c1bf866e6d19fa3201e365cdda32b221ddad5f473eb47b62a7752ca2f327a690ca24fd907a55d4996d2f3f26440503910d12a69d3b1f9b53d501ce6f6a4b7be9f3a9553cfa8ac9af0558d86212b61062e8525d59d74084e8def065e459cf7442b803fb7126841288ad37332d34e52763a713bfbb251eb8b582fa7835c804b514cb9c2ba659e36f644ee28f5249c8eb22154f68a48f08a295d6af1a0787641d8f519451c4a2573c618d2151304b9d20f4831e246b8ce6b3414ee37edd004a19f1e95eb660fb0c70663f8e56e2012fd624152f78365c92d041a23db65055385f13c43b3f5073001cb567f06790376e55e925f73da76b013c78ab1a02aeb2316b5bbf86ef65c013f0cc6c0c1985c7f06f13fb4ee5ad448ba7943949958c8e83b01280e8343e629df54a1a482936e2a136b85bba37dcb8367a5a1181ac953d3ad735083e49423d71bf80c9236637af51cc4867468f32de0e364754e4a74272147ae434830dcc5d1fbcf21d131f843e17b92e23babc394c04991ad9715f4b4aa3e60df0df50fd17762f5f0220aac0cd2c8d9454dbb5b797d80806cc3d326eba7b1ac1fa4efbe50af36f37c178fb0d54a62f0a26bfe44918ebd4ceb084dc6ad23d2bbad17904a7b52a0f62cc9ec974b54e89704952e9fe861ec55021b4d9eb87aa07d30a7d77e9bbb17d4ae2ac800da31c169b3c8cd143119108615565f1306b334aebd3e96ebefa00178ebcf4f70536cd960bec7549ca84e4e8ef29b3ed474a4af7c2d78941060c6969a5ce4dd9b73a0d2a5994791bc8148e733bea4fa09d8e04a66a4e813e6ac52e80e9118fd6af7d504213e871b04ccafd65e6c427501f585798a1b60f8dce8830e03131f478445f3e0ce3e0669175d9e19af9f7e091c0bd0109d2a43c1266ff0c6ae6dacb16fd4f7f966ca8438676559850d48a22cfd9d06a47bc51c8096b30640f4f7ee910caf6d2d8cbf2d0c6cef8c23201965410d262a8b0643157dc8dd7ffeadaf3868eaf380c47a7456377d568008413cce5caacac76360bc169a45ef8bb0aef920a2ed95e24463d2f4fb7b1085def82248e36e085220784614889b25a14f3d59749f15385d493946fa97516f6c3d816eda90a4a69bee4d810f22f763d176a6b7a40776cf6d935ea1a7d2437d9bb746360b8e887cec011ac5110a26404d50087b2ff5d4538366ce7a0fcce81a834249e225b3ce60e65ea73e304d6d4e591308bae89e9bfced1e0ece0bb349b4af26c4790edeb8f37a40be1ef293e381e92fceece35d1f3ce8e0e4cad337a3d5cebef2f9a2efd36eb720629c301203fcab9060ea3d9c829537beeb87b3635f6c7e878b787341ae9f2cfc8488452579ebc0e0889392a77ae0dabc19f0d3d358b0edd3fb3fa327cce0396ad93e78c97d109cf36eb1b29ad433ae78cc7802289c2b32584f90fd48b1a9e2751baa247694fb25074a7bf21dcff7fa3da99e9e038e7c905cabd395fc5bba3455ee168903569bbd7c6f1b60776b05d758b13595d261709a771f0c8790bc519c928f8171818309bcd5347af06f7f0837426130c06efbfc0217be5675785eb9659158092e6031c86caace56937e64f6206b544b147d8b324a1fc52bc6873219e221d7f9cf275235cee78f1e3320650907e5dfdfb2923fb16c9c05bb668cbcb23ddcfa145fd8004ac3202eecb551f2ee818116175ba4aa6629b12fefbd62c89fb0fe3c71e380ee19964731a6b756fa1823f4130855e3e7dda3b4b1c4672836cee923377fbaedd8bfe631178d84682086526ec8c78df4387062eb8ce86aac26b3a11604934ffc14a9ad55a7e42c3a41a0fdf98f961b19c128a2089f3d601a653a5b5f2eb91863c51e31bec917bd9fa1e3bde7c4915050c5408c0fce16fa48cc94374b6584b1306c4d5d4c2732d4f67a2cbcfb304b2175010bce1fab13d4f71717892b684857d7ac87fc6f556da3eac79f81678505cdf4a4b15d1843634a091cc9e4f77c7684841bc97b66cc111f43baee37a2a7ef5fb5e95db036b10c1b5c9b8035eab02daa19de44ed70d63675260348d1f8fe12434fc5ca584d33d39851c3aaf7d7147d97ac301d3f3bf89834a94fa88d148495315774d71557f8e9692dd916b17dc0bb41b08310808e8977c132c487cdf5d0138df9c81593bb2efc093c4a4cb87537d082f59e05dd59e2a37969267ce97924e33c7e5f95e82ab1cf68a15bce43bfe44f43339bbe0dca1c727a87b2f66b8efedd4b6a7ca7c20015e3602db7de316f1673284b1c894f08e46856bbe9a9e8d7b3b378096fe9b1b7e9f153bac49ad0c2a1706eb77dda979de25c544c6fb56679260fc5d52f9ca7eeb73e270d45e0ba00f9e48d0d7486cac753e52955027b3ff5f90b9b2d4a3c7191677b4bb6cfed530a953748fa0085d993c055f8610b3512c9ca275b1cde16cb8bccf640821fdc36acb3495df441a06040f0c6246f6b6c5933c25afc0e7fb7804d10e4aa8619e87a2df533222c8438e7b58af215bf3a0fc5219d4c450b1f8c91fbb984ca284a015b21af36988f3bc0138bd018d86e40a5381129d0cac48a291e247ba4e328001b1b6652a5315f5f10badd17136f054e6b2eaf9abd8c684fbdccff12dd0e067c81c3a19e51fa5e039990e0aa6398ce6f88886bf37c471ba8f0d4b07b9b487493ef187cb4cdfcebdab0bccb73530a5d0898c6c589d6f7fac58035bd83c1df1bc61f2e306775684f723e1480a70d175d4cb6c1fd5bd87178652bd1f3b10874e336c3b04e2a8994253c9137ff68801d499999227d5c5766b436f5dd6f6b5b9935f6c0fdd6c93902db776d36c521f69fa8988882cba1f5d2cd4f738906ccc8c477ae077bc2557e9729004cd8a0c06a4961773aa02b1430f6c5130460d00782595052edace5d5dd6c9d3555a839457cebaf1b1c5f071b21eb89af2495cd8b5d94d4b4cc69982931894d1820156dd2c39c657c2cfc2acaa7a8a247d04aa10096f0f8edee92ab0eb86a5ac535470776905e5e75e4f27aec908a133718e7f63eb103e34c9a7af163dc5eac81ddd2421318aad9720e108a8113997fd54be5d3f2738edf4fd0cc400459e5c4b072a375b13a9c8cb22aa950c9933b92c69415e1a4b854c8ba5aeff1917089aa9927ae3dab87e5d0ef4f1ed383f773cf6a9f37c25302aee2d38d0fc2eb2e7c74140f49cc1b73cb526b9960428a20c7a0aec9446bef5975ac7269c312537bc2fb780c8a536c5edee16c33175725c90c17ec357993280fa25205afdda8445aec6aa8ebc2016d6d0f0dca121e38b77392a051de8afcea1e8120d03e152685e3ad5a16456db5d61babfe6c68bf30de952c4103a74a081ac6562c13a8d9a0913e72ea91a9939b56e522d536d7cfaaa8d336c920f4633b8ffeef797e7023940ea72408596a76e8749fe86c2cb3f9bf45e9ff9ca922e172738942f50bc8ed8999faec6442d05400d9b44e03e754529868607d843a90bde27b0969ae43470bdac257584a71bf54")
            CurrentProfile.save(profile)
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Packages that bypass the VPN.
        try {
            // Both lists are comma-separated. For example, "a,b" and an empty second value give
            // "a,b," and the set {"a", "b", ""}, so an empty entry can reach setBlacklist.
            val noVpnPackage = SpUtils.getString("black") + "," + (SpUtils.getString("noVpnPackage", ""))
            val set = noVpnPackage.split(",").toSet()
            // Both stored lists are applied together. A missing or malformed value only prints the
            // exception.
            VpnSettings.setBlacklist(this, set)
        }catch (e:Exception){
            e.printStackTrace()
        }

        // Loads the server list from the cached store right away on Dispatchers.Default,
        // independent of getVps, which reloads again after its own fetch succeeds.
        GlobalScope.launch {
            try {
                VpnUtil.loadServers(this@App)
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
        // All SHA1 signatures are joined with joinToString's default ", " separator,
        // Base64-encoded and logged under the tag "sign" as UTF-8 text.
        val sign = AppUtils.getAppSignaturesSHA1().joinToString()
        val result = base64Encode(sign)
        Log.d("sign", String(result, Charsets.UTF_8))
        // The production environment is passed to Adjust.onCreate along with this config.
        val config = AdjustConfig(this, "ADJUST_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        Adjust.onCreate(config)
        // Registers ActivityLifecycleLogger for every activity lifecycle event in the process.
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        config.setLogLevel(LogLevel.WARN)
        config.setOnAttributionChangedListener { }
    }
}
