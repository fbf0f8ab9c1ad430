package core

import android.os.Handler
import android.os.Looper

/**
 * The one handler on the main looper that the VPN core posts listener calls to.
 */
object MainHandler {
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
