/*
 * Activity base that lazily creates one component manager per activity and routes view model
 * creation through a factory built from this activity and the default one.
 */
package com.example.app;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.example.app.base.BaseActivity;
import com.example.app.base.BaseViewModel;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.wiring.ContextAvailableListener;

public abstract class Hilt_FeedBackActivity<VM extends BaseViewModel, DB extends ViewBinding> extends BaseActivity<VM, DB> implements GeneratedComponentManager<Object> {
  public Hilt_FeedBackActivity() {
    super();
    // Registered in the constructor so the listener runs once a context becomes available, which
    // is ahead of onCreate.
    addOnContextAvailableListener(new ContextAvailableListener(this));
  }

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field plus componentLock ensure concurrent first calls
    // create only one manager, and later calls skip the lock.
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
