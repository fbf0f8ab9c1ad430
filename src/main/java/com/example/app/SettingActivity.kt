package com.example.app

import android.os.Bundle
import com.blankj.utilcode.util.c_2
import com.blankj.utilcode.util.i_2
import com.example.app.adapter.SettingAdapter
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.databinding.ActivitySettingBinding
import com.goodl.aes.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import model.SettingItem

class SettingActivity : BaseActivity<NoViewModel, ActivitySettingBinding>() {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * The adapter is created on first access, which is in initView.
     */
    val adapter by lazy {
        SettingAdapter()
    }


    override fun initView(savedInstanceState: Bundle?) {
        // This logs the event on every initView call, including recreation.
        FirebaseAnalytics.getInstance(this).logEvent("shezhi_page_show") {}

        mBinding.recyclerView.adapter = adapter

        mBinding.textView3.text = i_2.a().getString(R.string.app_name)
        // This prefixes the value from c_2.c(), so "1.0" becomes "Version: V1.0".
        mBinding.textView4.text = "Version: V" + c_2.c()
        adapter.apply {
            // The rows appear in this order, and clicks on every row go to a
            // SettingItemClickListener bound to this activity.
            data = mutableListOf(
                SettingItem(com.proxy.fly.R.drawable.ic_rate, "Rate us"),
                SettingItem(com.proxy.fly.R.drawable.ic_share, "Share us"),
                SettingItem(com.proxy.fly.R.drawable.ic_feed, "Feedback"),
                SettingItem(com.proxy.fly.R.drawable.ic_privacy, "Privacy Policy")
            )
            setOnItemClickListener(SettingItemClickListener(this@SettingActivity))
        }
    }

    override fun initData() {


    }
}
