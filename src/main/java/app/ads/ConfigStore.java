package app.ads;

import com.adjust.sdk.Adjust;
import com.blankj.utilcode.util.Utils;

/**
 * Switches kept in the app's default preferences, and the delegate that relays activity pause and
 * resume to Adjust.
 */
public class ConfigStore {
    public final Delegate delegate = new Delegate();

    public boolean isEnabled(String key, boolean defaultValue) {
        return IntentUtils.getPreferences(Utils.getApp()).getBoolean(key, defaultValue);
    }

    public static class Delegate {
        public void onPause() {
            Adjust.onPause();
        }

        public void onResume() {
            Adjust.onResume();
        }
    }
}
