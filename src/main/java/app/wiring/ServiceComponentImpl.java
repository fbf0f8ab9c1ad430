/*
 * Builder for the activity-retained component; it holds only the network component and needs no
 * inputs before build().
 */
package app.wiring;

public final class ServiceComponentImpl implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final NetworkComponent applicationComponent;

    public ServiceComponentImpl(NetworkComponent networkComponent, ComponentMarker marker) {
        this.applicationComponent = networkComponent;
    }

    /**
     * Builds the activity-retained component, which shares this network component.
     */
    @Override
    public dagger.hilt.android.components.ActivityRetainedComponent build() {
        // Every build() call yields a separate ApplicationComponent with its own cached retained
        // lifecycle.
        return new ApplicationComponent(applicationComponent, null);
    }
}
