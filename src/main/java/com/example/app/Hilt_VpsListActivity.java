/*
 * Activity base that lazily creates one component manager per activity and builds its view model
 * factory from this activity and the default factory.
 */
package com.example.app;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.example.app.base.BaseActivity;
import com.example.app.base.BaseViewModel;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.wiring.VpsActivityContextListener;

public abstract class Hilt_VpsListActivity<VM extends BaseViewModel, DB extends ViewBinding> extends BaseActivity<VM, DB> implements GeneratedComponentManager<Object> {
  public Hilt_VpsListActivity() {
    super();
    // Added in the constructor so the listener fires when a context becomes available, before
    // onCreate runs.
    addOnContextAvailableListener(new VpsActivityContextListener(this));
  }

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // The volatile field is checked once without and once with componentLock held, so racing first
    // calls create a single manager and later calls avoid locking.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {

          componentManager = new ActivityComponentManager(this);

        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public boolean injected = false;
}
