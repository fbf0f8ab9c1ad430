/*
 * Adapts a DialogHandle callback so that invoking it runs selectFastServer on the activity.
 */
package com.example.app

import com.example.app.util.DialogHandle

class ConfirmServerSwitchListener(private val activity: VpsListActivity) : Function1<DialogHandle, Unit> {
    override fun invoke(dialog: DialogHandle) {
        activity.selectFastServer()
    }
}
