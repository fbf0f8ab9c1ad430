/*
 * Loads one ad for a placement in the background as soon as the object is built, then shows it
 * later. The job walks the placement's configured sources in order and keeps the first ad an
 * adapter returns. isReady and showAd read the job's result, and adType and height, which the job
 * sets. Both the job and showAd remove this object from AdManage.loadedAds and call
 * AdManage.loadAll so the pool is refilled.
 */
package com.example.app.ad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads.IntentUtils

class AdOBJ(place: String, context: Context) {
    var adType: String? = null
    var height: Int? = 0
    val place: String = place
        // Tries each configured ad source for this place until one of them loads an ad
        val job = GlobalScope.async(Dispatchers.IO) {
            val adConfigs = IntentUtils.getAdConfigs() ?: return@async null
            val current = adConfigs.firstOrNull { it.loc == place } ?: return@async null
            for (it in current.adContent) {
                val adapter = it.adtype?.let { AdManage.adapterByType[it] }

                val currentAd = if (adapter != null) {
                    Log.d("Admanage","AdTaskRun ${place} id ${it.id} type ${it.adtype}")
                    @Suppress("KotlinConstantConditions")
                    withContext(Dispatchers.Main.immediate) {
                        // The callback removes this object from AdManage.loadedAds and launches
                        // AdManage.loadAll to request new ads.
                        adapter.load(it.id, context, place) {
                            AdManage.loadedAds.remove(this@AdOBJ)
                            launch {
                                AdManage.loadAll(context)
                            }
                        }
                    }

                } else {
                    null
                }
                // These are overwritten for every entry tried, so afterwards they describe the
                // entry that loaded, or the last entry when none did.
                adType = it.adtype
                height = it.height
                if (currentAd != null) {
                    return@async currentAd
                }

            }
            // This runs only when every entry failed; the early null returns for a missing config
            // or placement skip this removal.
            AdManage.loadedAds.remove(this@AdOBJ)
            return@async null
        }

    /**
     * getCompleted throws on an unfinished job, so isCompleted must be checked first.
     */
    fun isReady() = job.isCompleted && job.getCompleted() != null

    suspend fun showAd(activity: Activity, group: ViewGroup?, after: () -> Unit): Boolean {
       // A "nav" ad needs a container; this path returns false without calling after.
       if (adType == "nav" && group == null) {
           Log.e("Admanage", "展示失败别问为什么，问就是没有传ViewGroup")
           return false
       }
        if (isReady()) {
            val current = job.getCompleted()

            if (current != null) {
                try {
                    // A null adType throws here and the catch calls after. An unknown type skips
                    // the ad but still returns true.
                    val adapter = AdManage.adapterByType[adType!!] ?: run {
                        withContext(Dispatchers.Main) {
                            after() // 直接跳过广告
                        }
                        return true
                    }
                    // The entry leaves the pool before it is shown, so the loadAll call below can
                    // queue a replacement.
                    AdManage.loadedAds.remove(this)

                    withContext(Dispatchers.Main) {
                        adapter.show(current, activity, group, after = {
                            after()
                            Log.d("aaa","1")
                        })
                    }
                    AdManage.loadAll(activity)
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        after()

                    }
                }
                return true
            }

            withContext(Dispatchers.Main) {
                after() // 直接跳过广告
            }
            return true
        }

        // Not loaded yet: AdManage.showAd tries the next candidate and runs after when none shows.
        return false
    }
}
