/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served
 * here. It logs each event name and its parameters instead of sending them.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val text = params?.keySet()?.joinToString { "$it=${params.get(it)}" } ?: ""
        Log.i("FirebaseAnalytics", "$name {$text}")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
