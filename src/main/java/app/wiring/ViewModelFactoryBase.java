/*
 * Abstract view model component type exposing the view model map that Hilt's view model factory
 * reads.
 */
package app.wiring;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class ViewModelFactoryBase
        implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {}
