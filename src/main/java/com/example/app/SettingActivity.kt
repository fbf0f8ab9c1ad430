/*
 * Builds the settings screen: it logs a page-show analytics event, attaches the lazily created
 * adapter to the recycler view, fills the app name and version labels, and loads four fixed rows
 * whose taps go to a SettingItemClickListener built with this activity. All of this happens in
 * initView, and initData does nothing.
 */
package com.example.app

import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.example.app.adapter.SettingAdapter
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.databinding.ActivitySettingBinding
import com.goodl.aes.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import items.SettingItem
import app.wiring.SettingItemClickListener

class SettingActivity : BaseActivity<NoViewModel, ActivitySettingBinding>() {
    val adapter by lazy {
        SettingAdapter()
    }


    override fun initView(savedInstanceState: Bundle?) {
        FirebaseAnalytics.getInstance(this).logEvent("shezhi_page_show") {}

        mBinding.recyclerView.adapter = adapter

        mBinding.textView3.text = Utils.getApp().getString(R.string.app_name)
        // This prefixes the app's version name, so "1.0" becomes "Version: V1.0".
        mBinding.textView4.text = "Version: V" + AppUtils.getAppVersionName()
        adapter.apply {
            // Rows appear in this order, each pairing a drawable with a fixed English label.
            setNewInstance(mutableListOf(
                SettingItem(com.proxy.fly.R.drawable.ic_rate, "Rate us"),
                SettingItem(com.proxy.fly.R.drawable.ic_share, "Share us"),
                SettingItem(com.proxy.fly.R.drawable.ic_feed, "Feedback"),
                SettingItem(com.proxy.fly.R.drawable.ic_privacy, "Privacy Policy")
            ))
            setOnItemClickListener(SettingItemClickListener(this@SettingActivity))
        }
    }

    override fun initData() {


    }
}
