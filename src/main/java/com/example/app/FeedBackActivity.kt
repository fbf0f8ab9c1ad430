/*
 * Collects a feedback category and free text, then posts them with device information to a remote
 * service. A LiveData holds the chosen category, and its observer keeps the three option views'
 * selected state in sync. The submit button launches feed() in the lifecycle scope. feed() checks
 * that a category is chosen, shows a progress indicator, builds the JSON body, sends it and
 * reports the outcome in a dialog or toast.
 */
package com.example.app

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.databinding.ActivityFeedbackBinding
import com.example.app.util.DialogUtils
import com.proxy.fly.R
import dagger.hilt.android.AndroidEntryPoint
import deviceinfo.ApiService
import deviceinfo.DeviceInfo
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeedBackActivity : Hilt_FeedBackActivity<NoViewModel, ActivityFeedbackBinding>() {
    @Inject
    lateinit var retrofit: ApiService
    /**
     * The value -1 means no category is chosen; the click handlers only ever set 1, 2 or 3.
     */
    @JvmField
    val feedbackType: MutableLiveData<Int> = MutableLiveData(-1)

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.progress.hide()
        // Exactly one of the three views is selected for values 1 to 3, and none is selected for
        // -1.
        feedbackType.observe(this) { type ->
            mBinding.frameLayout.isSelected = type == 1
            mBinding.speed.isSelected = type == 2
            mBinding.frameLayout2.isSelected = type == 3
        }
        mBinding.frameLayout.setOnClickListener {
            feedbackType.value = 1
        }
        mBinding.speed.setOnClickListener {
            feedbackType.value = 2
        }
        mBinding.frameLayout2.setOnClickListener {
            feedbackType.value = 3
        }
        mBinding.feedback.setOnClickListener {
            lifecycleScope.launch {
                try {
                    // An exception thrown by feed(), such as a failed request, ends like a
                    // refused one: the progress indicator goes and "Failed" is shown.
                    feed()
                } catch (e: Exception) {
                    e.printStackTrace()
                    mBinding.progress.hide()
                    ToastUtils.showShort("Failed")
                }
            }
        }
    }

    override fun initData() {
    }

    /**
     * 提交反馈
     */
    suspend fun feed() {
        // A null value passes this check and would be sent with an empty title, because the when
        // below maps it to "".
        if (feedbackType.value != null && feedbackType.value == -1) {
            ToastUtils.showShort("Please Check One Type")
            return
        }
        mBinding.progress.show();
        // 构建反馈请求数据
        val requestData = DeviceInfo.buildInfoJson()
        var type = when (feedbackType.value) {
            1 -> "Connection issue"
            2 -> "Slow speed"
            3 -> "Others"
            else -> ""
        }
        requestData.addProperty("liuVPBundleId", Utils.getApp().packageName)
        requestData.addProperty("liuVPCountry", App.userCountry)
        requestData.addProperty("liuVPTitle", type)
        requestData.addProperty("liuVPDescription", mBinding.content.text.toString())
        requestData.addProperty("liuVPEmail", "")

        // 发送网络请求
        val response = retrofit.postFeedback(requestData)
        if (response.status == 200) {
            DialogUtils.dialogBig(
                this,
                R.drawable.pic_tc_sent,
                "Successfully sent!",
                "We have received your feedback and \nthank you for your support！",
                false,
                "OK").show()
        } else {
            ToastUtils.showShort("Failed")
        }
        mBinding.progress.hide()
    }
}
