/*
 * Builds the app's custom dialogs from two fixed layouts and returns them to the caller. Each
 * builder first sets the layout, then applies the shared window setup, then fills in the text,
 * icon and button handlers found by view id. Button clicks go to the listener objects, which
 * receive the caller's callback, the dialog and a numeric code.
 */
package com.example.app.util

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.proxy.fly.R
import deviceinfo.DialogClickListener
import com.example.app.util.DialogHandle
import app.wiring.DismissClickListener

object DialogUtils {
    // Removes the decor padding and makes the dialog full width with wrapped height
    fun setupWindow(dialog: DialogHandle) {
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        // The edited attributes are assigned back through the window property rather than only
        // changed in place; if the window is null, nothing is changed.
        dialog.window?.attributes  = dialog.window?.attributes?.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Builds a confirm dialog whose two buttons each run a caller callback. okTxt defaults to an
     * empty string, so the OK button is blank unless a label is given. The dialog is returned as
     * built, and displaying it is left to the caller.
     */
    fun double(
        context: Context,
        text: String,
        okTxt: String? = "",
        cancel: (DialogHandle) -> Unit = {},
        ok: (DialogHandle) -> Unit = {}
    ): DialogHandle {
        val dialog = DialogHandle(context)
        // The layout is set before the window setup and the view lookups, which depend on its
        // views.
        dialog.setLayout(R.layout.dialog_double)
        setupWindow(dialog)
        (dialog.findViewById<TextView>(R.id.textView)).text = text
        (dialog.findViewById<Button>(R.id.ok)).text = okTxt
        (dialog.findViewById<Button>(R.id.ok))
            .setOnClickListener(DialogClickListener(ok, dialog, 0))
        (dialog.findViewById<Button>(R.id.cancle))
            .setOnClickListener(DialogClickListener(cancel, dialog, 1))
        return dialog
    }

    /**
     * Builds a dialog with an icon, a title, content text and one action button. When canBack is
     * false the cancel button is set to GONE, so the only button left is OK.
     */
    fun dialogBig(
        context: Context,
        icon: Int,
        title: String,
        content: String,
        canBack: Boolean,
        button: String,
        ok: (DialogHandle) -> Unit = {},
    ): DialogHandle {
        val dialog = DialogHandle(context)
        dialog.setLayout(R.layout.dialog_big)
        setupWindow(dialog)
        (dialog.findViewById<TextView>(R.id.textView)).text = content
        (dialog.findViewById<TextView>(R.id.textView5)).text = title
        (dialog.findViewById<ImageView>(R.id.imageView10)).setImageResource(icon)

        (dialog.findViewById<Button>(R.id.ok)).text = button
        (dialog.findViewById<Button>(R.id.cancle)).visibility = if (canBack) View.VISIBLE else View.GONE
        (dialog.findViewById<Button>(R.id.ok))
            .setOnClickListener(DialogClickListener(ok, dialog, 3))
        (dialog.findViewById<Button>(R.id.cancle))
            .setOnClickListener(DismissClickListener(dialog))
        return dialog
    }

}
