/*
 * Injects the feedback screen once its context becomes available, using the activity's injected
 * flag so the injection runs at most once.
 */
package app.wiring;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.example.app.FeedBackActivity;
import com.example.app.Hilt_FeedBackActivity;

public class ContextAvailableListener implements OnContextAvailableListener {
    public final Hilt_FeedBackActivity activity;

    public ContextAvailableListener(Hilt_FeedBackActivity hilt_FeedBackActivity) {
        this.activity = hilt_FeedBackActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public void onContextAvailable(Context context) {
        Hilt_FeedBackActivity hilt_FeedBackActivity = this.activity;
        if (hilt_FeedBackActivity.injected) {
            return;
        }
        // Set before injecting so repeat callbacks return early; the casts require a
        // FeedBackActivity whose component is a FeedBackInjector.
        hilt_FeedBackActivity.injected = true;
        ((FeedBackInjector) hilt_FeedBackActivity.generatedComponent()).injectFeedBack((FeedBackActivity) hilt_FeedBackActivity);
    }
}
