package logging

import android.util.Log

/**
 * Log of the VPN core. Levels: 1 debug, 2 info, 3 warning, 4 and above error.
 */
object VpnLog {
    private const val TAG = "VpnCore"

    @JvmStatic
    fun log(level: Int, message: String) {
        val priority = when (level) {
            1 -> Log.DEBUG
            2 -> Log.INFO
            3 -> Log.WARN
            else -> Log.ERROR
        }
        Log.println(priority, TAG, message)
    }
}
