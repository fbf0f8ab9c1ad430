/*
 * Abstract app-level component type that configures App and exposes the activity-retained
 * component builder.
 */
package app.wiring;

public abstract class ServiceComponentBase
        implements AppConfigurer, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {}
