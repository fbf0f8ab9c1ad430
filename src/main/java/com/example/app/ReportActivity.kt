/*
 * Shows a report screen after a connection attempt, choosing a success or failure image from the
 * current VPN state and offering a one-time rating prompt. Giving a rating sets the stored
 * "isRating" flag, so the prompt stays hidden on later visits, and a rating of 4 or more opens the
 * app's store listing. On each start it loads a banner, and its native callback shows a further ad
 * after a short delay. The check and location buttons, and optionally back, go through an
 * interstitial ad whose callback performs the navigation.
 */
package com.example.app

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.app.ad.AdManage
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.databinding.ActivityReportBinding
import com.example.app.util.VpnUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.proxy.fly.R
import deviceinfo.LottieUtils
import app.ads.IntentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.wiring.VpnStateObserver
import com.example.app.util.SpUtils
import com.lorrano.vpncore.base.VPN

class ReportActivity : BaseActivity<NoViewModel, ActivityReportBinding>() {


    override fun initView(savedInstanceState: Bundle?) {
        FirebaseAnalytics.getInstance(this).logEvent("Report_page_show", ParametersBuilder().bundle)

        LottieUtils.loadAnimation("评分.json",mBinding.lottie)

        // Hides the prompt once a rating has been given on any earlier visit.
        if (SpUtils.getBoolean("isRating",false)) {
            mBinding.constraintLayout3.visibility = View.GONE
        }

        mBinding.ratingView.setOnRatingChangeListener(object : RatingView.OnRatingChangeListener{
            override fun onRatingChange(rating: Float) {
                // Saved before the delay, so the prompt stays hidden on later visits even if the
                // activity ends during that second.
                SpUtils.putBoolean("isRating",true)

                lifecycleScope.launch {
                    withContext(Dispatchers.Main) { mBinding.lottie.visibility = View.GONE }
                    // Waits one second after the animation is hidden, then hides the prompt and,
                    // for a rating of at least 4 (for example 4.0 but not 3.5), opens the store
                    // page.
                    delay(1000)
                    withContext(Dispatchers.Main) { mBinding.constraintLayout3.visibility = View.GONE }
                    if (rating >= 4f){
                        val uri = "https://play.google.com/store/apps/details?id=${packageName}"
                        IntentUtils.openUrl(this@ReportActivity, uri)
                    }
                }
            }

        })

        // Observes the selected server with this activity as lifecycle owner, so updates stop when
        // it is destroyed.
        VpnUtil.selectedServer.observe(this, VpnStateObserver(this))

        // 没有连接状态时按未连接处理
        val isConnected = App.vpnHelper?.state() == VPN.VPNState.CONNECTED

        mBinding.imageView7.let { imageView ->
            if (isConnected) {
                imageView.setImageResource(R.drawable.pic_report_success)
            } else {
                imageView.setImageResource(R.drawable.pic_report_fail)
                // A failed connection also hides the rating prompt, even if no rating was ever
                // given.
                mBinding.constraintLayout3.visibility = View.GONE
            }
        }
    }


    override fun onStart() {
        super.onStart()

        // Wrapped as a lambda so the native ad is only requested when loadSuperBanner invokes its
        // native callback, and the coroutine waits 500 ms first.
        val adloader = {
            lifecycleScope.launch {
                delay(500)
                AdManage.showAd("nav", "report", this@ReportActivity, mBinding.adContainer)
            }
        }
        AdManage.loadSuperBanner(
            context = this@ReportActivity,
            after = {
                // 用新的横幅替换容器内容
                mBinding.adContainerBanner.removeAllViews()
                mBinding.adContainerBanner.addView(it)
            },
            native = {
                adloader.invoke()
            }
        )
    }

    override fun initData() {
        // 处理检测信息点击
        mBinding.check.setOnClickListener {
            lifecycleScope.launch {
                AdManage.showAd(
                    adType = "int",
                    place = "finish",
                    activity = this@ReportActivity,
                    callback = {
                        toA(NetCheckActivity::class.java)
                        finish()
                    }
                )
            }
        }

        // 处理位置点击
        mBinding.loc.setOnClickListener {
            lifecycleScope.launch {
                AdManage.showAd(
                    adType = "int",
                    place = "finish",
                    activity = this@ReportActivity,
                    callback = {
                        toA(NetWorkLocationActivity::class.java)
                        finish()
                    }
                )
            }
        }
    }

    override fun onBackPressed() {
        FirebaseAnalytics.getInstance(this).logEvent(
            "report_return_click",
            ParametersBuilder().bundle
        )

        // When this stored flag is true, leaving passes through an interstitial and the default
        // back handling runs from its callback; otherwise back acts at once.
        if (SpUtils.getBoolean("report_whether_fanhui", false)) {
            lifecycleScope.launch {
                AdManage.showAd(
                    adType = "int",
                    place = "finish",
                    activity = this@ReportActivity,
                    container = null,
                    callback = { super.onBackPressed() }
                )
            }
        } else {
            super.onBackPressed()
        }
    }
}
