/*
 * Stand-in for an unknown SDK that MainActivity calls on resume (`dot.get(context)`). It only
 * logs the call.
 */
package com

import android.content.Context
import android.util.Log

object dot {
    @JvmStatic
    fun get(context: Context) {
        Log.i("dot", "get ${context.packageName}")
    }
}
