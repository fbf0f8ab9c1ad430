/*
 * Loads an AdMob inline adaptive banner sized to the screen width, then attaches it to a
 * container. load suspends until the first load callback and returns the AdView on success or null
 * on failure. show takes that result, moves the view out of any earlier parent and adds it to the
 * given container. Run load before show, because show does nothing with anything that is not an
 * AdView.
 */
package com.example.app.ad

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.suspendCancellableCoroutine
import requester.AdRequester

class AdmobRequester : AdRequester<AdView> {
    override suspend fun load(
        adUnitId: String, activity: Context, tag: String, onShown: () -> Unit
    ): AdView? {
        // The coroutine is resumed from the listener callbacks below, so load returns only after
        // the first load result arrives.
        return suspendCancellableCoroutine { continuation ->
            val adView = AdView(activity)
            val widthPixels: Int
            val windowManager =
                Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            widthPixels = displayMetrics.widthPixels
            val density = displayMetrics.density

            // Screen width minus a 40dp margin, converted to dp below
            var adWidth =
                widthPixels - (Resources.getSystem().displayMetrics.density * 40.0f + 0.5f).toInt()

            // Example: a 1080px screen at density 2.75 gives a 110px margin (40 × 2.75 + 0.5,
            // truncated), which leaves 970px; 970 / 2.75 truncates to 352dp. The 51 is the maximum
            // height passed to the adaptive size.
            adView.adSize =
                AdSize.getInlineAdaptiveBannerAdSize((adWidth / density).toInt(), 51)
            adView.adUnitId = adUnitId
            val adRequest = AdRequest.Builder().build()
            //可以增加广告监听
            adView.adListener = object : AdListener() {
                override fun onAdClicked() {
                    Log.d("Admanage", "横幅点击")
                } //广告被点击时触发。

                // The banner refreshes itself and calls these again; only the first load resumes.
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    // The isActive check prevents a second resume, which would throw when a
                    // refresh callback arrives after the first result.
                    if (continuation.isActive) continuation.resume(null) {}
                    Log.d("Admanage", "拉取横幅失败,id:$adUnitId " + p0.message)
                } // 广告加载失败时调用。

                override fun onAdLoaded() {

                    if (continuation.isActive) continuation.resume(adView) {}
                    Log.d("Admanage", "拉取横幅成功,id:$adUnitId")
                }

            }
            adView.loadAd(adRequest)

        }
    }

    override suspend fun show(
        adView: Any?, activity: Activity, adContainer: ViewGroup?, onShown: () -> Unit
    ) {
        if (adView is AdView) {
            val ad = adView
            // A view can have only one parent, so the banner is detached first; otherwise addView
            // would throw when it is shown again.
            if (ad.parent != null) {
                (ad.parent as ViewGroup).removeView(ad)
            }
            adContainer?.addView(ad)
            Log.d("Admanage", "展示banner成功 ")
            onShown()
        }
    }

    override fun getType(): String {
        return "ban"
    }

}
