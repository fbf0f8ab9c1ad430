/*
 * Activity base that lazily creates one component manager per activity and routes view model
 * creation through a factory built from this activity and the default one.
 */
package com.example.app;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.example.app.base.BaseActivity;
import com.example.app.base.BaseViewModel;

import component.GeneratedComponentHolder;

import dagger.hilt.android.internal.managers.a_2;

import viewmodel.GeneratedComponentRecord;

import app.wiring.ContextAvailableListener;

public abstract class Hilt_FeedBackActivity<VM extends BaseViewModel, DB extends ViewBinding> extends BaseActivity<VM, DB> implements GeneratedComponentHolder {
  public Hilt_FeedBackActivity() {
    super();
    // Registered in the constructor so the listener runs once a context becomes available, which
    // is ahead of onCreate.
    addOnContextAvailableListener(new ContextAvailableListener(this));
  }

  public volatile a_2 componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field plus componentLock ensure concurrent first calls
    // create only one manager, and later calls skip the lock.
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
