/*
 * View model component that provides no view models: it ignores its arguments and returns an empty
 * map, so no key resolves to a provider.
 */
package app.wiring;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

public final class ViewModelMapModule extends ViewModelFactoryBase {


    public ViewModelMapModule(NetworkComponent singletonCImpl, ApplicationComponent viewModelCImpl, SavedStateHandle savedStateHandle) {}

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        return Collections.emptyMap();
    }
}
