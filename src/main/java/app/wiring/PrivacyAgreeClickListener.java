package app.wiring;

import android.view.View;

import com.example.app.MainActivity;
import com.example.app.PrivacyActivity;
import com.example.app.util.SpUtils;

/**
 * The consent button of the privacy screen: records the consent (isFirst false, so later starts
 * skip this screen) and goes on to the main screen.
 */
public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyAgreeClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SpUtils.putBoolean("isFirst", false);
        activity.toA(MainActivity.class);
        activity.finish();
    }
}
