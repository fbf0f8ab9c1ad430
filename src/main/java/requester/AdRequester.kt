package requester

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * One ad source for one ad type: loads an ad for an ad unit id and shows a loaded ad. AdManage
 * picks the source for a placement's content by [getType].
 */
interface AdRequester<T> {
    /** Returns the loaded ad, or null when the load failed. */
    suspend fun load(adUnitId: String, activity: Context, tag: String, onShown: () -> Unit): T?

    /** Shows an ad that [load] returned; after runs once the ad is done with. */
    suspend fun show(ad: Any?, activity: Activity, group: ViewGroup?, after: () -> Unit)

    fun getType(): String
}
