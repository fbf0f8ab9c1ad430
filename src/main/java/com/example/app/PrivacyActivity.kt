/*
 * Privacy screen that logs "yinsi_page_show" each time its view is built and renders the bundled
 * "1.html" asset as HTML text. The feedback button is handled by PrivacyAgreeClickListener, and
 * the top bar's right button finishes the screen.
 */
package com.example.app

import android.os.Bundle
import android.text.Html
import app.wiring.PrivacyAgreeClickListener
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.databinding.ActivityPrivacyBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.example.app.util.SpUtils

class PrivacyActivity : BaseActivity<NoViewModel, ActivityPrivacyBinding>() {

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val analytics = FirebaseAnalytics.getInstance(this)
        analytics.logEvent("yinsi_page_show", ParametersBuilder().bundle)
        mBinding.feedback.setOnClickListener(PrivacyAgreeClickListener(this))
        mBinding.content.text = Html.fromHtml(SpUtils.readAsset("1.html"))
        mBinding.topBar.setOnRightClickListener {
            finish()
        }

    }

    /**
     * Back is swallowed on purpose, so the feedback button or the top-bar button are the only ways
     * out of this screen.
     */
    override fun onBackPressed() {
    }
}
