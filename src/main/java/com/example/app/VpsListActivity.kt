/*
 * Shows the server list from App.serverList in a grouped adapter and lets the user reload it from
 * the backend through the top bar's right button. A reload fetches the data on an IO coroutine,
 * stores it encrypted under "vps", has VpnUtil.loadServers rebuild the servers, then redraws the
 * list while a looping animation shows progress. When a VPN is connected, a confirmation dialog
 * comes first. selectFastServer copies fastServer into selectedServer, re-marks the matching
 * entry, posts a ConnectEvent and closes the screen.
 */
package com.example.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.entity.node.BaseNode
import com.example.app.ad.AdManage
import com.example.app.adapter.VpsAdapter
import com.example.app.base.NoViewModel
import com.example.app.bean.FreeServer
import com.example.app.bean.GroupBean
import com.example.app.databinding.ActivityVpsBinding
import com.example.app.util.DialogUtils
import com.example.app.util.JsonUtils
import com.example.app.util.SpUtils
import com.example.app.util.VpnUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import app.ads.IntentUtils
import app.wiring.ConnectEvent
import app.wiring.FastServerClickListener
import app.wiring.VpsObserver
import deviceinfo.ApiService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class VpsListActivity : Hilt_VpsListActivity<NoViewModel, ActivityVpsBinding>() {

    @Inject
    lateinit var retrofit: ApiService

    companion object {
        // Shows the given server's name and flag in the header
        fun showServer(activity: VpsListActivity, freeServer: FreeServer) {
            activity.mBinding.title1.text = freeServer.servername.toString()
            activity.mBinding.flag.setImageBitmap(IntentUtils.loadFlagBitmap(freeServer.country_short))
        }
    }

    /**
     * Shared by selectFastServer and refresh; its data is App.serverList itself, since the cast
     * does not copy, so later changes to that list show on the next notifyDataSetChanged.
     */
    val adapter = VpsAdapter()

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "UNCHECKED_CAST")
    override fun initView(bundle: Bundle?) {
        FirebaseAnalytics.getInstance(this).logEvent("Vps_page_show") {}
        mBinding.apply {
            recyclerView.adapter = adapter
            adapter.data = App.serverList as MutableList<BaseNode>
            progress.setAnimation("刷新动画.json")
            // Loops until refresh calls cancelAnimation after a successful load.
            progress.repeatCount = LottieDrawable.INFINITE
            topBar.setOnRightClickListener {
                val k = App.vpnHelper
                // With no helper or no connection, the reload runs at once without asking.
                if (k == null || !k.isRunning) {
                    refresh()
                } else {
                    DialogUtils.double(
                        this@VpsListActivity, "Refreshing will disconnect the \nVPN, are you sure?",
                        "Refresh"
                    ) {
                        // The dialog callback cannot suspend, so the wait runs in lifecycleScope
                        // and is cancelled if the activity is destroyed.
                        lifecycleScope.launch {
                            App.adsEnabled = true
                            // With a null helper the safe call skips the wait, leaving only the
                            // one-second delay.
                            App.vpnHelper?.disconnect()
                            delay(1000)
                            refresh()
                        }
                    }.show()
                }
            }
            VpnUtil.selectedServer.observe(this@VpsListActivity, VpsObserver(this@VpsListActivity, 0))
            VpnUtil.fastServer.observe(this@VpsListActivity, VpsObserver(this@VpsListActivity, 1))
            roota.setOnClickListener(FastServerClickListener(this@VpsListActivity))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectFastServer() {
        VpnUtil.selectedServer.value = VpnUtil.fastServer.value
        // Reposts the current value so observers of fastServer fire again.
        VpnUtil.fastServer.apply { postValue(value) }
        // Clears every group's and server's check flag, then checks each server whose servername
        // equals fastServer's and marks its group chosen; with fastServer null, nothing ends up
        // checked.
        adapter.data.filterIsInstance<GroupBean>().forEach {
            it.ischoose = false
            it.childs.forEach { node ->
                val freeServer = node as FreeServer
                freeServer.check = false
                if (VpnUtil.fastServer.value?.servername == freeServer.servername) {
                    freeServer.check = true
                    it.ischoose = true
                }
            }
        }
        adapter.notifyDataSetChanged()
        EventBus.getDefault().post(ConnectEvent())
        finish()
    }


    override fun initData() {
        mBinding.recyclerView.itemAnimator = null

    }

    override fun onBackPressed() {
        FirebaseAnalytics.getInstance(this).logEvent("vps_liebiao_click") {}
        // The flag defaults to false, so without a stored value back navigation goes straight
        // through.
        if (SpUtils.getBoolean("vps_whether_fanhui", false)){
            lifecycleScope.launch {
                // super.onBackPressed runs from the ad callback, so the screen stays open until
                // AdManage invokes it.
                AdManage.showAd("int", "finish", this@VpsListActivity, null) {
                    super.onBackPressed()
                }
            }
        }else{
            super.onBackPressed()
        }
    }

    private fun refresh() {
        // GlobalScope is not tied to this activity, so the work continues even if the screen
        // closes.
        GlobalScope
            .launch(Dispatchers.IO) {
                try {
                    withContext(Dispatchers.Main) {
                        mBinding.progress.playAnimation()
                        mBinding.progress.visibility = View.VISIBLE
                    }
                    // The response's freeServer is serialized and saved before the servers are
                    // reloaded.
                    val v =
                        retrofit.postVps().data
                    IntentUtils.saveEncrypted(
                        this@VpsListActivity, "vps",
                        JsonUtils.toJson(v?.freeServer)
                    )
                    VpnUtil.loadServers(this@VpsListActivity)
                    withContext(Dispatchers.Main) {
                        mBinding.progress.cancelAnimation()
                        mBinding.progress.visibility = View.GONE
                        adapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        mBinding.progress.visibility = View.GONE
                    }
                }
            }
    }
}
