/*
 * Keeps one shared list of ad configs and the AdOBJ instances built from them, and picks which
 * loaded ad to show for a request. loadAll creates one AdOBJ for each config location not yet
 * loaded. showAd then filters candidates by type, orders them, and asks each in turn to show until
 * one succeeds. If nothing qualifies, the callback runs on the main thread so the caller can
 * continue. adConfigs must be filled before loadAll runs, and showAd finds nothing until loadAll has
 * added ads.
 */
package com.example.app.ad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.example.app.bean.Adconfigss
import java.util.Vector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.NavGetter

object AdManage {

    var initialized: Boolean = false
    /**
     * Input to loadAll: each entry's loc becomes the place of one AdOBJ.
     */
    var adConfigs: ArrayList<Adconfigss> = ArrayList()
    /**
     * Both loadAll and showAd read this list on the IO dispatcher, and loadAll appends to it there;
     * Vector's individual methods are synchronized, loadAll holds its monitor while it checks and
     * appends, and showAd reads a copy, since ad callbacks remove entries from other threads.
     */
    var loadedAds: Vector<AdOBJ> = Vector()

    /**
     * associateBy keeps the last adapter for a repeated type, so a later entry with the same type
     * replaces an earlier one.
     */
    val adapterByType = listOf(
        AdmobInsertAdapter(),
        AdmobStartAdapter(),
        NavGetter(),
        AdmobRequester()
    ).associateBy { it.getType() }

    suspend fun loadAll(context: Context) {
        withContext(Dispatchers.IO) {
            synchronized(loadedAds) { try {
                val adtasks = ArrayList<Adconfigss>()

                // Skips any config whose loc already matches a loaded ad's place, so a repeat call
                // to loadAll adds only new locations.
                for (i in adConfigs) {
                    var exist = false
                    for (j in loadedAds) {
                        if (j.place == i.loc) {
                            exist = true
                            break
                        }
                    }
                    if (!exist) {
                        adtasks.add(i)
                    }
                }

                for (i in adtasks) {
                    loadedAds.add(
                        AdOBJ(
                            i.loc,
                            context
                        )
                    )
                }
            } catch (e: Exception) {
                // An exception stops the remaining loads; ads already appended stay in loadedAds.
                e.printStackTrace()
            } }
        }

    }
    /**
     * callback is passed on to AdOBJ.showAd or run directly when nothing is shown.
     */
    suspend fun showAd(
        adType: String,
        place: String,
        activity: Activity,
        container: ViewGroup? = null,
        callback: () -> Unit = {}
    ) {
        withContext(Dispatchers.IO) {
            try {
                var loadedAd: AdOBJ? = null

                for (i in ArrayList(loadedAds)) {
                    if (i.place == place) {
                        loadedAd = i
                        break
                    }
                }


                // With no loaded ad at place, showAd ends without trying other places.
                if (loadedAd == null) {
                    Log.d("aaa","3")
                    withContext(Dispatchers.Main) {
                        callback()
                    }
                    return@withContext
                }

                when  (adType) {
                    "start"->{
                        // For "start", interstitial "int" ads also qualify, whatever their place.
                        val filtered =
                            ArrayList(loadedAds).filter { it.adType == adType || it.adType == "int" }


                        // sortedWith is stable, so the second sort decides: height descending, and
                        // ties keep place-match-first order. Example: A(place, 1), B(other, 2),
                        // C(other, 1) gives B, A, C.
                        val finallyList = filtered
                            .sortedWith(PlaceMatchComparator(place))
                            .sortedWith(PriorityDescComparator())



                        if (finallyList.isEmpty()) {
                            withContext(Dispatchers.Main) {
                                callback()
                            }
                        } else {
                            finallyList.forEach {
                                Log.d("AdTask", "类型${it.adType} 位置${it.place}")
                            }

                            // Candidates are tried in order; a false result from showAd falls
                            // through to the next one, and callback runs here when none showed.
                            val shown = finallyList.any { lap -> lap.showAd(activity, container, callback) }
                            if (!shown) withContext(Dispatchers.Main) { callback() }
                        }
                    }
                    else ->{
                        val filtered =
                            ArrayList(loadedAds).filter {
                                // Only "home" also accepts "nav" ads; every other place needs an
                                // exact type match.
                                if (place == "home") it.adType == adType || it.adType == "nav"
                                else it.adType == adType
                            }

                        // Uses the same stable two-pass ordering as the start branch.
                        val finallyList = filtered.sortedWith(HomePlaceMatchComparator(place))
                            .sortedWith(PriorityDescHomeComparator())

                        if (finallyList.isEmpty()) {
                            withContext(Dispatchers.Main) {
                                callback()
                            }
                        } else {
                            finallyList.forEach {
                            }

                            val shown = finallyList.any { lap -> lap.showAd(activity, container, callback) }
                            if (!shown) withContext(Dispatchers.Main) { callback() }
                        }

                    }
                }

            }catch (e:Exception){
                e.printStackTrace()
                withContext(Dispatchers.Main) { callback() }
            }
        }

    }

    /**
     * Loads the "ssbanner" placement's banner (its contents in order, the first that loads) and
     * hands it to after, then calls native so the caller asks for its native ad. native runs also
     * when no banner loads.
     */
    fun loadSuperBanner(context: Context, after: (View) -> Unit, native: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val contents = adConfigs.firstOrNull { it.loc == "ssbanner" }?.adContent.orEmpty()
            val banner = contents.firstNotNullOfOrNull {
                adapterByType["ban"]?.load(it.id, context, "ssbanner") {}
            }
            (banner as? View)?.let(after)
            native()
        }
    }
}
