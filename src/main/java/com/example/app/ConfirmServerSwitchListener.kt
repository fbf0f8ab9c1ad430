/*
 * Adapts a DialogHandle callback so that invoking it runs refreshSelection2 on the activity.
 */
package com.example.app

import com.example.app.util.DialogHandle

class InitView5Listener(private val activity: VpsListActivity) : Function1<DialogHandle, Unit> {
    override fun invoke(dialog: DialogHandle) {
        activity.refreshSelection2()
    }
}
