package com.example.app

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.Observer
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


    /**
     * The observer below clears and refills this one list on every update.
     */
    private val detailData by lazy {
        ArrayList<NetWorkDetailBean>()
    }
    private val networkAdapter by lazy {
        NetWorkAdapter()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        networkAdapter.data = detailData
        locp.observe(this, Observer {
            // Cleared first so each location update replaces the four rows instead of appending to
            // them.
            detailData.clear()
            detailData.add(
                NetWorkDetailBean(
                    getString(R.string.report_2),
                    it.latitude.toString() + "", false
                )
            )
            detailData.add(
                NetWorkDetailBean(
                    getString(R.string.report_3),
                    it.longitude.toString() + "", false
                )
            )
            detailData.add(
                NetWorkDetailBean(
                    getString(R.string.report_5),
                    it.accuracy.toString() + "", false
                )
            )
            detailData.add(NetWorkDetailBean(getString(R.string.report_6), it.time.toString(), false))

            networkAdapter.notifyDataSetChanged()

        })

        // A failed request is only printed, and the list keeps whatever locp last delivered, or
        // stays empty.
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
        // Off by default. When the flag is set, leaving waits for the interstitial ad flow, and
        // super.onBackPressed runs only in its callback.
        if (SpUtils.getBoolean("position_return_ad", false)) {
            lifecycleScope.launch {
                AdManage.showAdThen("int", "finish", this@NetWorkLocationActivity, null) {
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val zero = 0

    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so each return to the foreground asks for the native ad again,
        // 500 ms later.
        lifecycleScope.launch {
            delay(500)
            AdManage.showAd("nav", "report", this@NetWorkLocationActivity, mBinding.adContainer)
        }

    }
}
