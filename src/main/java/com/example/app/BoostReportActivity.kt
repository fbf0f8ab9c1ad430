/*
 * Shows the boost result screen with two buttons, each of which passes through an interstitial ad
 * before opening another screen and closing this one. A native ad is requested into a container
 * whenever the screen starts, and Back can also be gated behind an interstitial by a stored flag.
 */
package com.example.app

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.example.app.ad.AdManage
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.databinding.ActivityBoostReportBinding
import kotlinx.coroutines.launch
import com.example.app.util.SpUtils

class BoostReportActivity : BaseActivity<NoViewModel, ActivityBoostReportBinding>() {


    override fun initView(savedInstanceState: Bundle?) {
        mBinding.check.setOnClickListener {
            // Navigation and finish() run only inside the ad callback, so the next screen opens
            // once the ad step completes.
            lifecycleScope.launch {
                AdManage.showAd("int", "finish", this@BoostReportActivity, callback = {
                    toA(NetCheckActivity::class.java)
                    finish()
                })
            }
        }
        mBinding.loc.setOnClickListener {
            lifecycleScope.launch {
                AdManage.showAd("int", "finish", this@BoostReportActivity, callback = {
                    toA(NetWorkLocationActivity::class.java)
                    finish()
                })
            }
        }

    }


    override fun initData() {
    }


    override fun onBackPressed() {
        // The flag defaults to false, so Back behaves normally unless it is stored as true.
        if (SpUtils.getBoolean("report_whether_fanhui", false)) {
            lifecycleScope.launch {
                AdManage.showAd("int", "finish", this@BoostReportActivity, null) {
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so coming back to this screen requests the native ad again
        // into frameLayout3.
        lifecycleScope.launch {
            AdManage.showAd("nav", "report", this@BoostReportActivity, mBinding.frameLayout3)
        }
    }
}
