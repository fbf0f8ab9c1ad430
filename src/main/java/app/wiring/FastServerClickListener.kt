package app.wiring

import android.view.View
import com.example.app.App
import com.example.app.ConfirmServerSwitchListener
import com.example.app.VpsListActivity
import com.example.app.util.DialogUtils
import com.lorrano.vpncore.base.VPN

/**
 * The server list's fast-server row (and a picked server row): makes the header's server the
 * selected one (VpsListActivity.selectFastServer), after a confirm dialog when the VPN is
 * connected, since the main screen then reconnects.
 */
class FastServerClickListener(private val activity: VpsListActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (App.vpnHelper?.state() == VPN.VPNState.CONNECTED) {
            DialogUtils.double(
                activity, "Switching servers will disconnect the \nVPN, are you sure?", "Confirm",
                ok = ConfirmServerSwitchListener(activity)
            ).show()
        } else {
            activity.selectFastServer()
        }
    }
}
