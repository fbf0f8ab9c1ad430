/*
 * Activity-retained component: each ServiceComponentImpl.build() call creates one, sharing the
 * app-wide NetworkComponent. It hands out activity component builders and a single retained
 * lifecycle object.
 */
package app.wiring;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ApplicationComponent extends ActivityComponentBase {
    public final ApplicationComponent self = this;
    public final NetworkComponent singletonComponent;
    public Provider builderProvider;

    /**
     * Ignores its arguments; each get() creates a fresh retained lifecycle, and the caching
     * wrapper in the constructor turns that into one lifecycle per component.
     */
    public static final class SingletonProvider<T> implements Provider<T> {
        public SingletonProvider(NetworkComponent networkComponent, ApplicationComponent applicationComponent, int i) {
        }

        @Override
        public T get() {
            return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
        }
    }

    public ApplicationComponent(NetworkComponent networkComponent, ComponentMarker marker) {
        this.singletonComponent = networkComponent;
        Provider provider = new SingletonProvider<>(networkComponent, this, 0);
        // wrap in a caching provider unless it already is one
        this.builderProvider = DoubleCheck.provider(provider);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Returns a new builder on each call; every builder points back to this component and its
        // network component.
        return new ActivityComponentImpl(this.singletonComponent, this.self, null);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.builderProvider.get();
    }
}
