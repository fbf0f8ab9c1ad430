/*
 * Abstract base that gathers the Dagger Hilt interfaces an activity-retained component exposes;
 * ApplicationComponent extends it and supplies their methods.
 */
package app.wiring;

public abstract class ActivityComponentBase
        implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {}
