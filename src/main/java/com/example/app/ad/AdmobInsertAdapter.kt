/*
 * Loads and shows interstitial ads through the Google Mobile Ads SDK behind the AdRequester
 * interface. load suspends the caller until the SDK reports success or failure. show attaches a
 * full-screen callback and returns control to the caller later through after.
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
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import requester.AdRequester

/**
 * Interstitial ads ("int"). A failed load gives null; after runs once the shown ad is dismissed
 * or fails to show.
 */
class AdmobInsertAdapter : AdRequester<InterstitialAd> {
    override suspend fun load(
        adUnitId: String, activity: Context, tag: String, onShown: () -> Unit
    ): InterstitialAd? {
        // The coroutine stays suspended until one of the two load callbacks resumes it. The empty
        // cancellation handler means that a result arriving after the caller was cancelled is
        // dropped.
        return suspendCancellableCoroutine { continuation ->
            InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        continuation.resume(ad) {}
                        Log.d("Admanage", "interstitial loaded, id:$adUnitId")
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        continuation.resume(null) {}
                        Log.d("Admanage", "interstitial failed, id:$adUnitId " + error.message)
                    }
                })
        }
    }

    /**
     * This returns right after ad.show, while after runs later from the callback. Any value that
     * is not an InterstitialAd, null included, is ignored, and after never runs.
     */
    override suspend fun show(ad: Any?, activity: Activity, group: ViewGroup?, after: () -> Unit) {
        if (ad is InterstitialAd) {
            // The callback is set before show, so a failure to show also reaches after, and the
            // caller is not left waiting.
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
        return "int"
    }
}
