package app.wiring;

import android.app.Activity;

/**
 * Holds both parent components. The marker argument is ignored, and activity is not set by the
 * constructor.
 */
public final class ActivityComponentImpl implements x3.a_2 {
    public Activity activity;
    public final ApplicationComponent activityComponent;
    public final NetworkComponent applicationComponent;

    public ActivityComponentImpl(NetworkComponent networkComponent, ApplicationComponent applicationComponent, ComponentMarker marker) {
        this.applicationComponent = networkComponent;
        this.activityComponent = applicationComponent;
    }
}
