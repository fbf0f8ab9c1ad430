package adid

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object AdIdUtils {
    /**
     * The device's Google advertising id, or "" when Google Play services cannot give one (as off
     * a device). Blocks, so callers run it off the main thread.
     */
    fun getAdvertisingId(context: Context): String {
        return try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
        } catch (e: Exception) {
            Log.d("AdIdUtils", "no advertising id: " + e.message)
            ""
        }
    }
}
