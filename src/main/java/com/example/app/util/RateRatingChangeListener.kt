/*
 * Reacts to a rating choice by hiding the dialog's animation, waiting one second, opening the
 * app's Play Store page for high ratings, and then closing the dialog. View changes run on the
 * main dispatcher, while the wait and the link run in the launched coroutine.
 */
package com.example.app.util

import android.content.Context
import android.view.View
import app.ads.IntentUtils
import com.airbnb.lottie.LottieAnimationView
import com.example.app.RatingView
import com.proxy.fly.R
import com.example.app.util.DialogHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RateRatingChangeListener(
    private val context: Context,
    private val dialog: DialogHandle
) : RatingView.OnRatingChangeListener {

    override fun onRatingChange(rating: Float) {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                dialog.findViewById<LottieAnimationView>(R.id.lottie).visibility = View.GONE
            }
            delay(1000)
            // A rating of 4.0 or 5.0 opens the store page, while 3.5 skips straight to the dismiss
            // step.
            if (rating >= 4) {
                val playStoreUrl =
                    "https://play.google.com/store/apps/details?id=${context.packageName}"
                IntentUtils.openUrl(
                    context,
                    playStoreUrl
                )
            }
            // The dialog is dismissed for every rating, whether or not the store page was opened.
            withContext(Dispatchers.Main) {
                dialog.dismiss()
            }
        }

    }
}
