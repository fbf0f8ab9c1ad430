/*
 * Drives the home screen of a VPN client. A tap on the main image or the animation toggles the
 * connection, and the screen then follows it through the state and limit callbacks registered with
 * ActivityStack. initView registers those listeners and EventBus and replays the current state at
 * once, and onDestroy removes all three registrations. The shared App.inBackground flag links
 * onEvent and onStop, which disconnect on their own, to onLimitChanged, which uses it to skip the
 * report screen once. An upgrade dialog built from a stored JSON string is offered in initData and
 * onNewIntent.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.dot
import com.example.app.ad.AdManage
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.bean.Updialog
import com.example.app.databinding.ActivityMainBinding
import com.example.app.util.DialogUtils
import com.example.app.util.VpnUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.proxy.fly.R
import com.lorrano.vpncore.base.VPN
import deviceinfo.LottieUtils
import com.example.app.util.DialogHandle
import app.wiring.ConnectEvent
import app.wiring.VpnStateObserver
import app.ads.IntentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.example.app.util.JsonUtils
import com.example.app.util.SpUtils
import core.ActivityStack

class MainActivity : BaseActivity<NoViewModel, ActivityMainBinding>(),
    VPN.LimitListener, VPN.VPNStateListener {

    /**
     * Holds only the most recently created dialog, either the disconnect confirmation or the
     * upgrade prompt. A newer dialog replaces the reference, so onStop can reach only the latest
     * one.
     */
    private var dialog: DialogHandle? = null

    /**
     * Branches only on CONNECTED, so CONNECTING, DISCONNECTING and the other states all take the
     * connect path with source tag "home". When connected, nothing happens until the user
     * confirms, and the disconnect event is logged only after disconnect returns.
     */
    private suspend fun toggleVpn() {
        if (App.vpnHelper?.state() == VPN.VPNState.CONNECTED) {
            dialog = DialogUtils.double(this, "Are you sure you want to \ndisconnect the VPN?", "Disconnect") {
                lifecycleScope.launch {
                    App.vpnHelper?.disconnect()  // Wait for the suspend function to complete

                    val firebaseAnalytics = FirebaseAnalytics.getInstance(this@MainActivity)
                    firebaseAnalytics.logEvent("VPN_duankai_click", ParametersBuilder().bundle)
                }
            }

            dialog?.show()
        } else {
            // VPN is not connected, initiate the connection
            App.vpnHelper?.let { VpnUtil.connect(it, this, "home") }
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.logEvent("Vpn_lianjie_click", ParametersBuilder().bundle)

        }
    }

    override fun initData() {

            // The image and the animation run the same toggle, each inside a coroutine because
            // toggleVpn is a suspend function.
            mBinding.imageView.setOnClickListener {
                lifecycleScope.launch {
                    toggleVpn()
                }
            }

            mBinding.lottie.setOnClickListener {
                lifecycleScope.launch {
                    toggleVpn()
                }
            }


        // Settings stay closed while a connection is being set up, and every other state opens
        // them.
        mBinding.topBar.setOnLeftClickListener {
            if (App.vpnHelper?.state() == VPN.VPNState.CONNECTING) {
                ToastUtils.showShort("Please Wait Later")

            } else {
                startActivity(Intent(this, SettingActivity::class.java))
            }
        }
        // The upgrade data comes from a JSON string saved under "update". When fromJson yields
        // null, initData returns here, and this check is its last step.
        val updateStr = SpUtils.getInstance().prefs.getString("update", "")
        val updialog =JsonUtils.fromJson(updateStr,Updialog::class.java)?:return
        // Elvis binds tighter than <, so the version code is compared with startver, or with 0
        // when startver is missing. A missing startver therefore shows no prompt for a positive
        // version code. Example: version code 5 with startver 7 shows the prompt, and startver 5
        // does not.
        if (AppUtils.getAppVersionCode() < updialog.startver?:0){
            // The fifth argument is the negation of upforce, with null counted as not forced. The
            // button opens the store listing for the package named by newpkg.
            dialog = DialogUtils.dialogBig(
                this,
                R.drawable.ic_pic_tc_upgrade,
                updialog.uptitle?:"",
                updialog.upcontent?:"",
                !(updialog.upforce?:false),
                "Upgrade"
            ) {

                IntentUtils.openUrl(this,
                "https://play.google.com/store/apps/details?id=" +
                        updialog.newpkg
            )
            }
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }





    }

    override fun initView(savedInstanceState: Bundle?) {
        ActivityStack.limitListeners.add(this)
        ActivityStack.stateListeners.add(this)
        // onStateChanged is called directly with the current state, so the screen matches it at
        // once instead of waiting for the next change.
        onStateChanged(ActivityStack.currentState())
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.logEvent("home_page_show", ParametersBuilder().bundle)
        LottieUtils.loadAnimation("未连接.json", mBinding.lottie)
        VpnUtil.selectedServer.observe(this,VpnStateObserver(this))
        SpUtils.put("isShowAd",false)
        EventBus.getDefault().register(this)


        mBinding.netCheck.setOnClickListener {
            lifecycleScope.launch {
                AdManage.showAd("int","finish",this@MainActivity){
                    toA(NetCheckActivity::class.java)
                }
            }
        }
        mBinding.topBar.setOnRight1ClickListener {
            toA(BoostAnimActivity::class.java)
        }
        mBinding.topBar.setOnRightClickListener {
            // position_enter_ad defaults to true, so the interstitial comes before the location
            // screen unless the flag was stored as false.
            if (SpUtils.get("position_enter_ad",true)){
                lifecycleScope.launch {
                    AdManage.showAd("int","finish",this@MainActivity){
                        toA(NetWorkLocationActivity::class.java)
                    }
                }
            }else{
                toA(NetWorkLocationActivity::class.java)
            }

        }
        // The guide stays visible until the "guide" flag is stored as false, which onStateChanged
        // does on a CONNECTING state.
        mBinding.guide.isGone = !SpUtils.get("guide", true)
        // The server row opens the server list.
        mBinding.constraintLayout.setOnClickListener {
            toA(VpsListActivity::class.java)
        }



    }


    /**
     * Undoes each registration made in initView, so the stack's listener lists and EventBus no
     * longer hold this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.limitListeners.remove(this)
        ActivityStack.stateListeners.remove(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. A connected VPN is disconnected, paused for one second and
     * reconnected with source "vps". inBackground is set first, so the next NoTimeLimit or
     * NoFlowLimit in onLimitChanged skips the report. In any other state the connect runs at once
     * on the IO dispatcher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventConnect: ConnectEvent) {
        if (App.vpnHelper?.state() == VPN.VPNState.CONNECTED) {
            lifecycleScope.launch {
                App.inBackground = true
                App.vpnHelper?.disconnect()
                delay(1000)
                App.vpnHelper?.let { VpnUtil.connect(it, this@MainActivity, "vps") }
            }
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                App.vpnHelper?.let { VpnUtil.connect(it, this@MainActivity, "vps") }
            }
        }
    }

    /**
     * Repeats the upgrade check from initData, so an activity brought back with a new intent shows
     * the prompt again while startver is still above the app version.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val updateStr = SpUtils.getInstance().prefs.getString("update", "")
        val updialog =JsonUtils.fromJson(updateStr,Updialog::class.java)?:return
        if (AppUtils.getAppVersionCode() < updialog.startver?:0){
           dialog = DialogUtils.dialogBig(
                this,
                R.drawable.ic_pic_tc_upgrade,
                updialog.uptitle?:"",
                updialog.upcontent?:"",
                !(updialog.upforce?:false),
                "Upgrade"
            ) {

                IntentUtils.openUrl(this,
                    "https://play.google.com/store/apps/details?id=" +
                            updialog.newpkg
                )
            }
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }
    }

    override fun onStop() {
        super.onStop()
        // Only the dialog held in the field is dismissed; earlier dialogs whose reference was
        // replaced are not reached.
        if (dialog?.isShowing==true){
            dialog?.dismiss()
        }
        // A connection still being set up when the screen stops is dropped. inBackground is set
        // before the disconnect so onLimitChanged skips the report flow once.
        if (App.vpnHelper?.state() == VPN.VPNState.CONNECTING){
            lifecycleScope.launch {
                App.inBackground = true
               App.vpnHelper?.disconnect()
               }

        }
    }


    override fun onStateChanged(state: VPN.VPNState) {
        Log.d("vpnState",state.toString())
        // The background is cleared first, so only the CONNECTED branch ends with the glow and
        // every other state leaves it empty.
        mBinding.bg.setBackgroundResource(0)
            when(state){
                VPN.VPNState.CONNECTED->{
                    mBinding.netCheck.isVisible = true
                    LottieUtils.loadAnimation("已连接.json", mBinding.lottie)
                    mBinding.bg.setBackgroundResource(R.drawable.bg_glow)

                }
                VPN.VPNState.CONNECTING->{
                    LottieUtils.loadAnimation("连接中.json", mBinding.lottie)
                    // Storing false here also hides the guide on later launches, through the check
                    // in initView.
                    SpUtils.put("guide", false)
                    mBinding.guide.isGone = true
                }
                VPN.VPNState.DISCONNECTING->{
                    LottieUtils.loadAnimation("连接中.json", mBinding.lottie)
                }
                VPN.VPNState.NOT_CONNECTED -> {
                    LottieUtils.loadAnimation("未连接.json", mBinding.lottie)
                    mBinding.netCheck.isGone = true

                }
                // CONNECT_FAIL is handled as a failed connect: it is logged as a failure and leads to the
                // report screen after an interstitial.
                VPN.VPNState.CONNECT_FAIL->{
                    mBinding.netCheck.isGone = true
                    LottieUtils.loadAnimation("未连接.json", mBinding.lottie)

                    val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                    firebaseAnalytics.logEvent("Vpn_connect_shibai", ParametersBuilder().bundle)

                    lifecycleScope.launch {
                        AdManage.showAd("int","finish",this@MainActivity){
                            toA(ReportActivity::class.java)
                        }
                    }

                }

            }
    }

    override fun onLimitChanged(event: VPN.Limit) {
        // Only these two limit values act, and any other Limit is ignored. NoTimeLimit is logged
        // as a connect success and NoFlowLimit as a disconnect, and both then lead to the report
        // flow.
        if (event== VPN.Limit.NoTimeLimit||event== VPN.Limit.NoFlowLimit){
            Log.d("vpnState","goreport")
            if (event== VPN.Limit.NoTimeLimit){
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                firebaseAnalytics.logEvent("Vpn_connect_success", ParametersBuilder().bundle)
            }else{
                FirebaseAnalytics.getInstance(this).logEvent("Vpn_duankai", ParametersBuilder().bundle)
            }

            lifecycleScope.launch{
                // onEvent and onStop set inBackground to true before they disconnect. Here it is
                // reset and this one report is skipped, so the following limit event shows the
                // interstitial and the report again.
                if (App.inBackground){
                    App.inBackground = false
                }else{
                    AdManage.showAd("int","finish",this@MainActivity){
                        toA(ReportActivity::class.java)
                    }
                }
            }
        }
    }




    /**
     * Left empty without calling super, so the back key does nothing on this screen.
     */
    override fun onBackPressed() {

    }

    override fun onResume() {
        dot.get(this)
        super.onResume()
        // The container is emptied on every resume before a new home banner is requested, so
        // banners from earlier resumes do not pile up.
        mBinding.adContainer.removeAllViews()

        lifecycleScope.launch {
            AdManage.showAd("ban","home",this@MainActivity,mBinding.adContainer)
        }

    }
}
