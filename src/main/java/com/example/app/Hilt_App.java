/*
 * Application base that holds a component manager and injects the app once in onCreate.
 */
package com.example.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.wiring.AppConfigurer;
import app.wiring.NetworkComponent;

public abstract class Hilt_App extends Application implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        // Builds the singleton component on first use.
        @Override
        public Object get() {
          return new NetworkComponent(new ApplicationContextModule(Hilt_App.this), null);
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The flag keeps injection to a single run, and it happens before super.onCreate so injected
    // fields are set before the rest of startup.
    if (!injected) {
      injected = true;
      ((AppConfigurer) generatedComponent()).configure((App) this);
    }
    super.onCreate();
  }

  public boolean injected = false;
}
