package app.wiring;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.example.app.Hilt_VpsListActivity;
import com.example.app.VpsListActivity;

/**
 * Injects the server list screen once its context is available, like ContextAvailableListener
 * does for the feedback screen.
 */
public class VpsActivityContextListener implements OnContextAvailableListener {
    public final Hilt_VpsListActivity activity;

    public VpsActivityContextListener(Hilt_VpsListActivity hilt_VpsListActivity) {
        this.activity = hilt_VpsListActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public void onContextAvailable(Context context) {
        Hilt_VpsListActivity hilt_VpsListActivity = this.activity;
        // At most one injection per activity instance.
        if (hilt_VpsListActivity.injected) {
            return;
        }
        hilt_VpsListActivity.injected = true;
        ((VpsListInjector) hilt_VpsListActivity.generatedComponent()).injectVpsList((VpsListActivity) hilt_VpsListActivity);
    }
}
