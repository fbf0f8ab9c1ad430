/*
 * App-open counterpart of the interstitial adapter, with the same flow. A suspended load yields
 * the ad, or null on failure. A show then reports its end, whether by dismissal or by failure,
 * through after.
 */
package com.example.app.ad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.suspendCancellableCoroutine
import requester.AdRequester

/**
 * App-open ads ("start"). A failed load gives null; after runs once the shown ad is dismissed or
 * fails to show.
 */
class AdmobStartAdapter : AdRequester<AppOpenAd> {
    override suspend fun load(
        adUnitId: String, activity: Context, tag: String, onShown: () -> Unit
    ): AppOpenAd? {
        // A load failure resumes with null rather than throwing, so callers test the result
        // instead of catching. A callback that arrives after cancellation is discarded by the
        // empty handler.
        return suspendCancellableCoroutine { continuation ->
            AppOpenAd.load(activity, adUnitId, AdRequest.Builder().build(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        continuation.resume(ad) {}
                        Log.d("Admanage", "app-open ad loaded, id:$adUnitId")
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        continuation.resume(null) {}
                        Log.d("Admanage", "app-open ad failed, id:$adUnitId " + error.message)
                    }
                })
        }
    }

    /**
     * Only an AppOpenAd is shown. For anything else, null included, nothing happens and after is
     * not called.
     */
    override suspend fun show(ad: Any?, activity: Activity, group: ViewGroup?, after: () -> Unit) {
        if (ad is AppOpenAd) {
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    after()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    after()
                }
            }
            ad.show(activity)
        }
    }

    override fun getType(): String {
        // The type string for app-open ads; the interstitial adapter returns "int" instead.
        return "start"
    }
}
