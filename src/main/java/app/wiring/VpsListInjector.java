package app.wiring;

import com.example.app.VpsListActivity;

/**
 * Fills the server list screen's injected fields. FeedBackActivityInjector implements it.
 */
public interface VpsListInjector {
    void injectVpsList(VpsListActivity base);
}
