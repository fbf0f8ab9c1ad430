/*
 * A single LiveData observer class serves the server list screen, with index picking the branch.
 * Index 0 only refreshes the check mark from the global selected and fast servers, ignoring the
 * value it receives. Any other index takes a server, shows it in the header, refreshes the same
 * check mark and sets a ping icon by latency bucket.
 */
package app.wiring;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.example.app.VpsListActivity;
import com.example.app.bean.FreeServer;
import com.example.app.databinding.ActivityVpsBinding;
import com.example.app.util.VpnUtil;
import com.proxy.fly.R;

import kotlin.jvm.internal.Intrinsics;

public final class VpsObserver implements Observer {
    public final int index;

    /**
     * The index is stored as given; 0 selects the check-mark-only branch and every other number
     * selects the full update.
     */
    public VpsObserver(VpsListActivity vpsListActivity, int i) {
        this.index = i;
        this.activity = vpsListActivity;
    }

    public final VpsListActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String servername;
        switch (this.index) {
            case 0:
                VpsListActivity vpsListActivity = this.activity;
                FreeServer freeServer = (FreeServer) obj;
                Intrinsics.checkNotNullParameter(vpsListActivity, "this$0");
                VpnUtil vpnUtil = VpnUtil.INSTANCE;
                // The mark is checked when the selected and fast server names match; two null
                // names also count as equal, so with neither server set the mark shows as checked.
                FreeServer value = VpnUtil.selectedServer.getValue();
                String str = null;
                if (value != null) {
                    servername = value.getServername();
                } else {
                    servername = null;
                }
                FreeServer value2 = VpnUtil.fastServer.getValue();
                if (value2 != null) {
                    str = value2.getServername();
                }
                ((ActivityVpsBinding) vpsListActivity.getMBinding()).imageView5.setImageResource(Intrinsics.areEqual(servername, str) ? R.drawable.ic_i_checked : R.drawable.ic_i_unselected);
                return;
            default:
                VpsListActivity vpsListActivity2 = this.activity;
                FreeServer freeServer2 = (FreeServer) obj;
                Intrinsics.checkNotNullParameter(vpsListActivity2, "this$0");
                // A null server returns without touching the header, the check mark or the ping
                // icon.
                if (freeServer2 != null) {
                    // Shows the new server's name and flag in the header.
                    VpsListActivity.Companion.showServer(vpsListActivity2, freeServer2);
                    VpnUtil vpnUtil2 = VpnUtil.INSTANCE;
                    FreeServer value3 = VpnUtil.selectedServer.getValue();
                    String str2 = null;
                    if (value3 != null) {
                        str2 = value3.getServername();
                    }
                    FreeServer value4 = VpnUtil.fastServer.getValue();
                    // Same rule as index 0, written as an if/else.
                    if (Intrinsics.areEqual(str2, value4 != null ? value4.getServername() : null)) {
                        ((ActivityVpsBinding) vpsListActivity2.getMBinding()).imageView5.setImageResource(R.drawable.ic_i_checked);
                    } else {
                        ((ActivityVpsBinding) vpsListActivity2.getMBinding()).imageView5.setImageResource(R.drawable.ic_i_unselected);
                    }
                    // The buckets are tested in order and share their edges: a ping of 200 falls
                    // in the first, 250 and 400 fall in the second, and anything negative or above
                    // 400, such as 450, gets the third icon.
                    if (0.0f <= freeServer2.getPing() && freeServer2.getPing() <= 200.0f) {
                        ((ActivityVpsBinding) vpsListActivity2.getMBinding()).ping.setImageResource(R.drawable.ic_ping_one);
                        return;
                    } else if (200.0f <= freeServer2.getPing() && freeServer2.getPing() <= 400.0f) {
                        ((ActivityVpsBinding) vpsListActivity2.getMBinding()).ping.setImageResource(R.drawable.ic_ping_two);
                        return;
                    } else {
                        ((ActivityVpsBinding) vpsListActivity2.getMBinding()).ping.setImageResource(R.drawable.ic_ping_there);
                        return;
                    }
                }
                return;
        }
    }
}
