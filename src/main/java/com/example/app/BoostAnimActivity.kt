/*
 * Runs a Lottie animation screen whose end hands the user on to BoostReportActivity. The listener
 * reacts only to the end event. Depending on a stored flag, it either shows an interstitial ad and
 * navigates from the ad's callback, or navigates straight away. It finishes itself in both cases,
 * so Back does not return to the animation.
 */
package com.example.app

import android.animation.Animator
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.example.app.ad.AdManage
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.databinding.ActivityAnimBoosBinding
import kotlinx.coroutines.launch
import com.example.app.util.SpUtils

class BoostAnimActivity : BaseActivity<NoViewModel, ActivityAnimBoosBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.lottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // The flag defaults to true, so when nothing is stored the ad path is taken.
                if (SpUtils.getBoolean("boost_ad_off", true)) {
                    // Show an interstitial ad first, then open the report
                    lifecycleScope.launch {
                        AdManage.showAd("int", "finish", this@BoostAnimActivity, callback = {
                            toA(BoostReportActivity::class.java)
                            finish()
                        })
                    }
                } else {
                    toA(BoostReportActivity::class.java)
                    finish()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    override fun initData() {
    }
}
