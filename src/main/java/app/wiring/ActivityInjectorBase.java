/*
 * Abstract activity component type that combines both screen injectors with Hilt's view model
 * factory entry point.
 */
package app.wiring;

public abstract class ActivityInjectorBase
        implements FeedBackInjector,
        VpsListInjector,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ActivityComponent {}
