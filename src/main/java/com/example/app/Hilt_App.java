/*
 * Application base that holds a component manager and injects the app once in onCreate.
 */
package com.example.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import component.GeneratedComponentHolder;

import dagger.hilt.android.internal.managers.d_2;
import dagger.hilt.android.internal.managers.e_2;

import wiring.App_GeneratedInjector;

public abstract class Hilt_App extends Application implements GeneratedComponentHolder {
  public final d_2 componentManager =
      new d_2(new e_2() {});

  @Override
  public final Object generatedComponent() {
    return componentManager.a();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The flag keeps injection to a single run, and it happens before super.onCreate so injected
    // fields are set before the rest of startup.
    if (!injected) {
      injected = true;
      ((App_GeneratedInjector) generatedComponent()).injectApp((App) this);
    }
    super.onCreate();
  }

  public boolean injected = false;
}
