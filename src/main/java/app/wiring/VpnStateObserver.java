/*
 * A single LiveData observer class serves six screens: the chosen constructor overload sets kind
 * from 0 to 5 and stores the screen as target, and onChanged casts both the target and the new
 * value to the types that kind expects. The feedback branch highlights the selected box, the main
 * and report branches show the current server, the location branch rebuilds a detail list, and the
 * last two forward loading state to the base activity or fragment. A value of the wrong type for
 * its kind throws a ClassCastException.
 */
package app.wiring;

import androidx.lifecycle.Observer;

import app.ads.IntentUtils;
import com.example.app.FeedBackActivity;
import com.example.app.MainActivity;
import com.example.app.NetWorkLocationActivity;
import com.example.app.ReportActivity;
import com.example.app.base.BaseActivity;
import com.example.app.base.BaseFragment;
import com.example.app.bean.FreeServer;
import com.example.app.bean.Loc;
import com.example.app.bean.NetWorkDetailBean;
import com.example.app.databinding.ActivityFeedbackBinding;
import com.example.app.databinding.ActivityMainBinding;
import com.example.app.databinding.ActivityReportBinding;
import com.proxy.fly.R;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.example.app.util.SpUtils;

public final class VpnStateObserver implements Observer {
    public final int kind;

    public VpnStateObserver(FeedBackActivity feedBackActivity) {
        this.kind = 0;
        this.target = feedBackActivity;
    }

    public VpnStateObserver(MainActivity mainActivity) {
        this.kind = 1;
        this.target = mainActivity;
    }

    public VpnStateObserver(NetWorkLocationActivity netWorkLocationActivity) {
        this.kind = 2;
        this.target = netWorkLocationActivity;
    }

    public VpnStateObserver(ReportActivity reportActivity) {
        this.kind = 3;
        this.target = reportActivity;
    }

    public VpnStateObserver(BaseActivity baseActivity) {
        this.kind = 4;
        this.target = baseActivity;
    }

    public VpnStateObserver(BaseFragment baseFragment) {
        this.kind = 5;
        this.target = baseFragment;
    }

    /**
     * Holds the screen this observer updates; its real type is fixed by kind.
     */
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i == 0) {
            FeedBackActivity feedBackActivity = (FeedBackActivity) this.target;
            // The value is read as a nullable Integer, so null passes the cast and takes the
            // no-selection path.
            Integer num = (Integer) obj;
            Intrinsics.checkNotNullParameter(feedBackActivity, "this$0");
            ((ActivityFeedbackBinding) feedBackActivity.getMBinding()).frameLayout.setBackground(SpUtils.getDrawable(R.drawable.feed_bg));
            ((ActivityFeedbackBinding) feedBackActivity.getMBinding()).speed.setBackground(SpUtils.getDrawable(R.drawable.feed_bg));
            ((ActivityFeedbackBinding) feedBackActivity.getMBinding()).frameLayout2.setBackground(SpUtils.getDrawable(R.drawable.feed_bg));
            // All three boxes were just reset to the plain background, so at most one ends up
            // highlighted: 1 selects frameLayout, 2 selects speed, 3 selects frameLayout2, and
            // null or any other value leaves none selected. For example, 2 skips the first test,
            // passes the second and sets speed.
            if (num == null || num.intValue() != 1) {
                if (num == null || num.intValue() != 2) {
                    if (num == null || num.intValue() != 3) {
                        return;
                    }
                    ((ActivityFeedbackBinding) feedBackActivity.getMBinding()).frameLayout2.setBackground(SpUtils.getDrawable(R.drawable.feed_bg_select));
                    return;
                }
                ((ActivityFeedbackBinding) feedBackActivity.getMBinding()).speed.setBackground(SpUtils.getDrawable(R.drawable.feed_bg_select));
                return;
            }
            ((ActivityFeedbackBinding) feedBackActivity.getMBinding()).frameLayout.setBackground(SpUtils.getDrawable(R.drawable.feed_bg_select));
        } else if (i == 1) {
            MainActivity mainActivity = (MainActivity) this.target;
            FreeServer freeServer = (FreeServer) obj;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            // A null server is ignored and the screen keeps its last name and flag; a server with
            // no name shows an empty label.
            if (freeServer != null) {
                String servername = freeServer.getServername();
                ((ActivityMainBinding) mainActivity.getMBinding()).textView.setText(servername != null ? servername : "");
                ((ActivityMainBinding) mainActivity.getMBinding()).flag.setImageBitmap(IntentUtils.loadFlagBitmap(freeServer.getCountry_short()));
            }
        } else if (i == 2) {
            NetWorkLocationActivity netWorkLocationActivity = (NetWorkLocationActivity) this.target;
            Loc loc = (Loc) obj;
            Intrinsics.checkNotNullParameter(netWorkLocationActivity, "this$0");
            // The list is cleared first so each update shows exactly six rows, in this order:
            // Country, Area, City, Longitude, Latitude and IP address.
            netWorkLocationActivity.getDetailData().clear();
            List<NetWorkDetailBean> detailData = netWorkLocationActivity.getDetailData();
            String country;
            if (loc == null || (country = loc.getCountry()) == null) {
                // Missing text fields show as empty strings.
                country = "";
            }
            detailData.add(new NetWorkDetailBean("Country", country));
            List<NetWorkDetailBean> detailData2 = netWorkLocationActivity.getDetailData();
            String regionName;
            if (loc == null || (regionName = loc.getRegionName()) == null) {
                regionName = "";
            }
            detailData2.add(new NetWorkDetailBean("Area", regionName));
            List<NetWorkDetailBean> detailData3 = netWorkLocationActivity.getDetailData();
            String city;
            if (loc == null || (city = loc.getCity()) == null) {
                city = "";
            }
            detailData3.add(new NetWorkDetailBean("City", city));
            // Coordinates go through String.valueOf, so a null location shows the text "null" here
            // rather than an empty string.
            netWorkLocationActivity.getDetailData().add(new NetWorkDetailBean("Longitude", String.valueOf(loc != null ? Double.valueOf(loc.getLon()) : null)));
            netWorkLocationActivity.getDetailData().add(new NetWorkDetailBean("Latitude", String.valueOf(loc != null ? Double.valueOf(loc.getLat()) : null)));
            List<NetWorkDetailBean> detailData4 = netWorkLocationActivity.getDetailData();
            String query = loc != null ? loc.getQuery() : null;
            detailData4.add(new NetWorkDetailBean("IP address", query != null ? query : ""));
            // The adapter must be told after the rows change, or the list keeps showing the old
            // rows.
            netWorkLocationActivity.getNetworkAdapter().notifyDataSetChanged();
        } else if (i == 3) {
            ReportActivity reportActivity = (ReportActivity) this.target;
            FreeServer freeServer2 = (FreeServer) obj;
            Intrinsics.checkNotNullParameter(reportActivity, "this$0");
            // As in the main branch, a null server leaves the view unchanged; otherwise the label
            // reads the short country code, a space and the server IP.
            if (freeServer2 != null) {
                ((ActivityReportBinding) reportActivity.getMBinding()).vps.setText(freeServer2.getCountry_short() + ' ' + freeServer2.getServerip());
                ((ActivityReportBinding) reportActivity.getMBinding()).flag.setImageBitmap(IntentUtils.loadFlagBitmap(freeServer2.getCountry_short()));
            }
        } else if (i == 4) {
            // The value is a Pair whose meaning is left to onLoadingChanged; the fragment branch
            // below does the same.
            BaseActivity.onLoadingChanged((BaseActivity) this.target, (Pair) obj);
        } else if (i != 5) {
        } else {
            BaseFragment.onLoadingChanged((BaseFragment) this.target, (Pair) obj);
        }
    }
}
