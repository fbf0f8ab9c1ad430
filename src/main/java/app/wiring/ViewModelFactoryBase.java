package app.wiring;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * Base of ViewModelMapModule, which supplies the view model map.
 */
public abstract class ViewModelFactoryBase
        implements HiltViewModelFactory.b_2, a4.a_2 {}
