/*
 * Shows a list of network detail entries alongside ad slots. initData points the adapter at
 * detailData, observes locp with a VpnStateObserver tied to this activity, and runs request() on
 * the IO dispatcher. Leaving the screen can first show a full-screen ad, depending on a stored
 * flag, and every onStart schedules a native ad into adContainer.
 */
package com.example.app

import android.annotation.SuppressLint
import android.os.Bundle
import app.wiring.VpnStateObserver
import androidx.lifecycle.lifecycleScope
import com.example.app.ad.AdManage
import com.example.app.adapter.NetWorkAdapter
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.bean.NetWorkDetailBean
import com.example.app.bean.locp
import com.example.app.bean.request
import com.example.app.databinding.ActivityNetLocBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.example.app.util.SpUtils

class NetWorkLocationActivity : BaseActivity<NoViewModel, ActivityNetLocBinding>() {


    val detailData by lazy {
        ArrayList<NetWorkDetailBean>()
    }
    val networkAdapter by lazy {
        NetWorkAdapter()
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // The adapter is given detailData before observing and requesting, so it already refers to
        // that list when results start arriving.
        networkAdapter.data = detailData
        locp.observe(this, VpnStateObserver(this))

        // Any exception from request() is caught and printed, so a failed request is only logged
        // instead of escaping the coroutine and crashing the app.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                request()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.netWorkDetail.adapter = networkAdapter

    }


    override fun onBackPressed() {
        // If "position_return_ad" is false or was never stored, back goes straight through;
        // otherwise super.onBackPressed runs only from the ad's completion callback.
        if (SpUtils.getBoolean("position_return_ad", false)) {
            lifecycleScope.launch {
                AdManage.showAd("int", "finish", this@NetWorkLocationActivity, null) {
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            // This runs on every start, and lifecycleScope cancels the wait if the activity is
            // destroyed within the 500 ms.
            delay(500)
            AdManage.showAd("nav", "report", this@NetWorkLocationActivity, mBinding.adContainer)
        }

    }
}
