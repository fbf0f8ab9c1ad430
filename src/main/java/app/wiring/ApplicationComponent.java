package app.wiring;

public final class ApplicationComponent extends ActivityComponentBase {
    public final ApplicationComponent self = this;
    public final NetworkComponent singletonComponent;
    public c4.a_2 builderProvider;

    /**
     * Ignores its arguments, and every get() builds a new object. Any reuse depends on the wrapper
     * placed around it.
     */
    public static final class SingletonProvider<T> implements c4.a_2<T> {
        public SingletonProvider(NetworkComponent networkComponent, ApplicationComponent applicationComponent, int i) {
        }

        @Override
        public T get() {
            return (T) new dagger.hilt.android.internal.managers.c_2.d_2();
        }
    }

    public ApplicationComponent(NetworkComponent networkComponent, ComponentMarker marker) {
        this.singletonComponent = networkComponent;
        c4.a_2 provider = new SingletonProvider<>(networkComponent, this, 0);
        Object uninitialized = b4.a_2.c;
        // wrap in a caching provider unless it already is one
        this.builderProvider = !(provider instanceof b4.a_2) ? new b4.a_2<>(provider) : provider;
    }

    @Override
    public x3.a_2 b() {
        // Returns a new activity component on every call, linked back to this one through self.
        return new ActivityComponentImpl(this.singletonComponent, this.self, null);
    }

    @Override
    public v3.a_2 a() {
        // Goes through the wrapped provider, not SingletonProvider directly.
        return (v3.a_2) this.builderProvider.get();
    }
}
