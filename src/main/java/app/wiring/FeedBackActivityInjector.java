/*
 * Activity component that injects the feedback and server list screens and builds the inputs for
 * Hilt's view model factory. Both inject methods set the screen's retrofit field to a new
 * ApiService proxy from the network component, which reuses one cached Retrofit instance. The view
 * model path goes through SavedStateHandleHolder to a component with an empty view model map.
 */
package app.wiring;

import android.app.Activity;
import android.app.Application;

import com.example.app.FeedBackActivity;
import com.example.app.VpsListActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class FeedBackActivityInjector extends ActivityInjectorBase {

    public final ApplicationComponent activityComponent;

    public final NetworkComponent applicationComponent;

    public FeedBackActivityInjector(NetworkComponent networkComponent, ApplicationComponent applicationComponent, Activity activity) {
        this.applicationComponent = networkComponent;
        this.activityComponent = applicationComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.module);
        // The application comes from the context module; if it is null, this throws a
        // NullPointerException with that message.
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        // No view model keys are registered, which matches the empty map that ViewModelMapModule
        // returns.
        Set<String> set = Collections.emptySet();
        SavedStateHandleHolder holder = new SavedStateHandleHolder(this.applicationComponent, this.activityComponent, null);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, set, holder);
    }

    @Override
    public void injectFeedBack(FeedBackActivity feedBackActivity) {
        feedBackActivity.retrofit = applicationComponent.createApiService();
    }

    @Override
    public void injectVpsList(VpsListActivity vpsListActivity) {
        vpsListActivity.retrofit = applicationComponent.createApiService();
    }
}
