/*
 * Builder for the view model component: it stores the saved state handle and the two parent
 * components, and build() passes them to a new ViewModelMapModule.
 */
package app.wiring;

import androidx.lifecycle.SavedStateHandle;

public final class SavedStateHandleHolder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final ApplicationComponent activityRetainedComponent;
    public SavedStateHandle savedStateHandle;
    public final NetworkComponent singletonComponent;

    public SavedStateHandleHolder(NetworkComponent networkComponent, ApplicationComponent applicationComponent, ComponentMarker marker) {
        this.singletonComponent = networkComponent;
        this.activityRetainedComponent = applicationComponent;
    }

    @Override
    public SavedStateHandleHolder savedStateHandle(SavedStateHandle handle) {
        // Returns this so the handle can be set and build() called in one chain; without this
        // call, the handle passed on is null.
        this.savedStateHandle = handle;
        return this;
    }

    /**
     * Builds the view model component, which holds the (empty) view model map.
     */
    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
        return new ViewModelMapModule(singletonComponent, activityRetainedComponent, savedStateHandle);
    }
}
