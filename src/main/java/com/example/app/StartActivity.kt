/*
 * Drives the launch screen. On first run, which isFirst marks by defaulting to true, it opens
 * PrivacyActivity and closes. Otherwise it starts loading all ads and plays a Lottie animation,
 * and when that animation ends it decides whether to show the start ad before opening
 * MainActivity. Meanwhile a coroutine polls the loaded ads every 100 ms and raises the animation
 * speed to 10x once enough ads are ready, so the end listener fires sooner. Back presses are
 * ignored while this screen is up.
 */
package com.example.app

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.example.app.ad.AdManage
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.databinding.ActivityStartBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import deviceinfo.AnimationEndListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.example.app.util.SpUtils

class StartActivity : BaseActivity<NoViewModel, ActivityStartBinding>() {



    override fun initView(savedInstanceState: Bundle?) {

        if (SpUtils.getBoolean("isFirst", true)) {
            toA(PrivacyActivity::class.java)
            finish()
        } else {
            lifecycleScope.launch {
                AdManage.loadAll(this@StartActivity)
            }
            FirebaseAnalytics.getInstance(this).logEvent("qidonganimation_show") {}

            mBinding.lottie.run {
                setAnimation("启动动画.json")
                // Speed is 3.3 divided by the stored start_time_open, so the default 6 gives 0.55,
                // slower than normal playback, while 3 gives 1.1.
                setSpeed(3.3f / SpUtils.getInt("start_time_open", 6))

                playAnimation()
                addAnimatorListener(AnimationEndListener({
                    // Only isShowAd true together with first_start_open false skips the start ad;
                    // both other combinations call showAd first.
                    if (SpUtils.getBoolean("isShowAd", true)) {
                        if (SpUtils.getBoolean("first_start_open", true)) {
                            lifecycleScope.launch {
                                AdManage.showAd("start", "start", this@StartActivity) {

                                    lifecycleScope.launch {
                                        toA(MainActivity::class.java)
                                        // The two-second wait keeps this activity alive behind
                                        // MainActivity before finishing it.
                                        delay(2000)
                                        finish()
                                    }
                                }
                            }
                        } else {
                            lifecycleScope.launch {
                                toA(MainActivity::class.java)
                                delay(2000)
                                finish()
                            }
                        }
                    } else {
                        lifecycleScope.launch {
                            AdManage.showAd("start", "start", this@StartActivity) {

                                lifecycleScope.launch {
                                    toA(MainActivity::class.java) {}
                                    delay(2000)
                                    finish()
                                }
                            }
                        }
                    }


                }, this))

                lifecycleScope.launch {
                    while (true) {
                        if (AdManage.loadedAds.any { it.adType == "start" && it.isReady() } ||
                            AdManage.loadedAds.any { it.adType == "int" && it.isReady() }
                        ) {
                            // The native-ad check also counts as met once todayTimes reaches
                            // nativead_clicks, which defaults to 3.
                            if (AdManage.loadedAds.any { it.adType == "nav" && it.isReady() } || SpUtils.getInt(
                                    "todayTimes",
                                    0
                                ) >= SpUtils.getInt("nativead_clicks", 3)
                            ) {
                                //有nav就关闭动画
                                mBinding.lottie.setSpeed(10f)
                                break
                            } else if (AdManage.loadedAds.any { it.adType == "ban" && it.isReady() }) {
                                //没有nav有ban也关闭动画
                                mBinding.lottie.setSpeed(10f)
                                break
                            }
                        }
                        // The loop runs in lifecycleScope, so it stops when the activity is
                        // destroyed even if no ad ever becomes ready.
                        delay(100)
                    }
                }

            }
        }
    }

    /**
     * The override is empty and does not call super, so the back key does nothing during the
     * splash.
     */
    override fun onBackPressed() {

    }

    override fun initData() {


    }
}
