/*
 * Application-wide activity lifecycle callback that writes a debug log line, tagged activitylife,
 * for each create, start, resume, pause, stop and destroy. It also forwards pause and resume to
 * the ad config store's delegate when that store enables the matching event.
 */
package app.wiring;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.ConfigStore;
import app.ads.IntentUtils;

public final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity p0, Bundle p1) {
        com.blankj.utilcode.util.LogUtils.dTag("activitylife", p0.getLocalClassName() + "   oncreate");
    }

    @Override
    public void onActivityDestroyed(Activity p0) {
        com.blankj.utilcode.util.LogUtils.dTag("activitylife", p0.getLocalClassName() + "   ondestroy");

    }

    @Override
    public void onActivityPaused(Activity p0) {
        com.blankj.utilcode.util.LogUtils.dTag("activitylife", p0.getLocalClassName() + "   paused");
        // The store is fetched on each pause rather than cached, so the forward follows its
        // current state; the delegate is only called when isEnabled for "onPause" returns true.
        ConfigStore configStore = IntentUtils.getInstance();
        if (configStore.isEnabled("onPause", false)) configStore.delegate.onPause();
    }

    @Override
    public void onActivityResumed(Activity p0) {
        com.blankj.utilcode.util.LogUtils.dTag("activitylife", p0.getLocalClassName() + "   onresumed");
        ConfigStore configStore = IntentUtils.getInstance();
        if (configStore.isEnabled("onResume", false)) configStore.delegate.onResume();
    }

    @Override
    public void onActivitySaveInstanceState(Activity p0, Bundle p1) {

    }

    @Override
    public void onActivityStarted(Activity p0) {
        com.blankj.utilcode.util.LogUtils.dTag("activitylife", p0.getLocalClassName() + "   start");

    }

    @Override
    public void onActivityStopped(Activity p0) {
        com.blankj.utilcode.util.LogUtils.dTag("activitylife", p0.getLocalClassName() + "   stop");

    }
}
