package app.wiring;

import androidx.lifecycle.SavedStateHandle;

/**
 * Carries both components. savedStateHandle is not set by the constructor and starts null.
 */
public final class SavedStateHandleHolder implements x3.c_2 {
    public final ApplicationComponent activityRetainedComponent;
    public SavedStateHandle savedStateHandle;
    public final NetworkComponent singletonComponent;

    public SavedStateHandleHolder(NetworkComponent networkComponent, ApplicationComponent applicationComponent, ComponentMarker marker) {
        this.singletonComponent = networkComponent;
        this.activityRetainedComponent = applicationComponent;
    }
}
