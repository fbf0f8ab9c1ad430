/*
 * Activity base that lazily creates one component manager per activity and builds its view model
 * factory from this activity and the default factory.
 */
package com.example.app;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.example.app.base.BaseActivity;
import com.example.app.base.BaseViewModel;

import component.GeneratedComponentHolder;

import dagger.hilt.android.internal.managers.a_2;

import viewmodel.GeneratedComponentRecord;

import app.wiring.VpsActivityContextListener;

public abstract class Hilt_VpsListActivity<VM extends BaseViewModel, DB extends ViewBinding> extends BaseActivity<VM, DB> implements GeneratedComponentHolder {
  public Hilt_VpsListActivity() {
    super();
    // Added in the constructor so the listener fires when a context becomes available, before
    // onCreate runs.
    addOnContextAvailableListener(new VpsActivityContextListener(this));
  }

  public volatile a_2 componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // The volatile field is checked once without and once with componentLock held, so racing first
    // calls create a single manager and later calls avoid locking.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {

          componentManager = new a_2(this);

        }
      }
    }
    return componentManager.a();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return GeneratedComponentRecord.createFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public boolean injected = false;
}
