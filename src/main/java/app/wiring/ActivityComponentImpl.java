/*
 * Builder for the activity-level component: it takes the activity through activity(), and build()
 * hands it, with the shared network and retained components, to a new FeedBackActivityInjector.
 */
package app.wiring;

import android.app.Activity;

public final class ActivityComponentImpl implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    /**
     * Stays null until activity() is called; build() passes whatever is stored at that moment.
     */
    public Activity activity;
    public final ApplicationComponent activityComponent;
    public final NetworkComponent applicationComponent;

    public ActivityComponentImpl(NetworkComponent networkComponent, ApplicationComponent applicationComponent, ComponentMarker marker) {
        this.applicationComponent = networkComponent;
        this.activityComponent = applicationComponent;
    }

    @Override
    public ActivityComponentImpl activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Builds the activity component: the injector that fills the screens' fields.
     */
    @Override
    public dagger.hilt.android.components.ActivityComponent build() {
        return new FeedBackActivityInjector(applicationComponent, activityComponent, activity);
    }
}
