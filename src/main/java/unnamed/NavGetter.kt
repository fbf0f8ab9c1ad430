/*
 * Loads and renders AdMob native ads, and caps how many ad clicks are allowed per day. load
 * suspends until the AdLoader gives an ad or fails. It returns null at once when the stored click
 * count has reached its limit. Each click raises the "todayTimes" count in preferences, and the
 * "expair" timestamp clears that count after the next midnight. show inflates a NativeAdView into
 * the given container, binds the ad's assets to it, registers the ad and then calls mark.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPStaticUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.proxy.fly.R
import kotlinx.coroutines.suspendCancellableCoroutine
import requester.AdRequester
import com.example.app.util.SpUtils
import java.util.Calendar

class NavGetter : AdRequester<NativeAd> {
    override suspend fun show(
        s: Any?,
        activity: Activity,
        frameLayout: ViewGroup?,
        mark: () -> Unit
    ) {
        // If s is any other type, the container is left unchanged and mark is not called.
        if (s is NativeAd) {
            Log.d("Admanage", "开始展示原生")
            val adView = LayoutInflater.from(activity).inflate(R.layout.admob_nav, null) as NativeAdView

            // Clearing first keeps only one ad in the container. A null container still gets a
            // bound view, but the view is never attached.
            frameLayout?.removeAllViews()
            frameLayout?.addView(adView)
            Log.d("Admanage","展示原生成功 ")
            val ad = s
            val mediaView = adView.findViewById<MediaView>(R.id.media_view_container)
            adView.mediaView = mediaView
            adView.mediaView?.let {
                it.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            }
            // Set other ad assets.
            adView.headlineView = adView.findViewById(R.id.title_text_view)
            adView.bodyView = adView.findViewById(R.id.body_text_view)
            adView.callToActionView = adView.findViewById(R.id.cta_button)
            adView.iconView = adView.findViewById(R.id.icon_image_view)
            (adView.headlineView as TextView).text = ad.headline
            // A null mediaContent leaves the media view empty.
            ad.mediaContent?.let {
                adView.mediaView?.setMediaContent(it)
            }
            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            if (ad.body == null) {
                // INVISIBLE keeps the body's and button's layout space, while a missing icon uses
                // GONE further down and frees its space.
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = ad.body
            }
            if (ad.callToAction == null) {
                adView.callToActionView?.visibility = View.INVISIBLE
            } else {
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = ad.callToAction
            }
            if (ad.icon == null) {
                adView.iconView?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    ad.icon?.drawable
                )
                adView.iconView?.visibility = View.VISIBLE
            }
            // This runs after every asset view is assigned, so the SDK tracks clicks and
            // impressions on the views that were bound.
            adView.setNativeAd(ad)
            // mark runs only after a NativeAd has been bound.
            mark()
        }

    }

    override fun getType(): String {
        return "nav"
    }

    override suspend fun load(
        playId: String,
        activity: Context,
        placeId: String,
        mark: () -> Unit
    ): NativeAd? {
        // The coroutine resumes with the ad on success, and with null on a load failure or when
        // the cap is reached.
        return suspendCancellableCoroutine { continuation ->
            val builder: AdLoader.Builder = AdLoader.Builder(activity, playId)
                .forNativeAd { ad: NativeAd ->
                    continuation.resume(ad) {  }
                    Log.d("Admanage","拉取原生成功,id:"+playId)
                }
                .withAdListener(
                    object : AdListener() {
                        override fun onAdClicked() {
                            Log.d("Admanage","点击")
                            // The count is read, incremented and saved through SpUtils. The saved
                            // value is then copied to SPStaticUtils under the same key.
                            SpUtils.putInt("todayTimes", SpUtils.getInt("todayTimes", 0) + 1)
                            SPStaticUtils.put("todayTimes", SpUtils.getInt("todayTimes", 0))
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            Log.d("Admanage","关闭")
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            continuation.resume(null){}
                            Log.d("Admanage","拉取原生失败,id:"+playId+" 原因 "+loadAdError.message)
                        }
                    },
                )

            // Reset the daily click counter once the stored expiry (seconds) has passed.
            if (SpUtils.getInstance().sp.getLong("expair", 0L) !=0L && SpUtils.getInstance().sp.getLong("expair", 0L) < (System.currentTimeMillis()/1000) ){
                // The expiry is stored in seconds, so it is compared with the current time
                // converted from milliseconds.
                SpUtils.putInt("todayTimes",0)
            }

            // A zero count, on first use or after a reset, sets the expiry to the next midnight.
            // For example, a load at 15:30 sets HOUR_OF_DAY to 24, which rolls over to
            // 00:00:00.000 on the following day. While the count stays zero, each load rewrites
            // the same value.
            if (SpUtils.getInt("todayTimes",0) == 0){
                val calendar: Calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 24
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.MILLISECOND] = 0
                // The value is saved in seconds to match the expiry check above.
                val time = calendar.timeInMillis/1000
                SpUtils.getInstance().sp.edit().putLong("expair",time).apply()
            }

            // Loads run only while today's click count is below "nativead_clicks" (default 3).
            // A capped load gives null at once.
            if (SpUtils.getInt("todayTimes",0)< SpUtils.getInt("nativead_clicks",3)) {
                // With the default limit of 3, counts of 0, 1 and 2 start a load, and a count of 3
                // resumes with null.
                builder.build().loadAd(AdRequest.Builder().build())
            } else continuation.resume(null) {}
        }

    }
}
