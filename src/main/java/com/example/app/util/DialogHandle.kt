/*
 * A title-less Dialog whose content comes from a layout resource, shown over a transparent window
 * background.
 */
package com.example.app.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/** A plain dialog whose content is a layout. */
class DialogHandle(context: Context) : Dialog(context) {
    /**
     * Runs in init, before setLayout can call setContentView, since a window feature must be
     * requested before content is set.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    fun setLayout(layoutRes: Int) {
        setContentView(layoutRes)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
