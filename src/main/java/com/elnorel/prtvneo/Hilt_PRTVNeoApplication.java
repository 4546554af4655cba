/*
 * Base application class that owns the singleton injection component and injects the application
 * before onCreate continues. The ComponentSupplier builds
 * DaggerPRTVNeoApplication_HiltComponents_SingletonC around an ApplicationContextModule for this
 * instance, and ApplicationComponentManager runs it when the component is first requested.
 */
package com.elnorel.prtvneo;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PRTVNeoApplication extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override public Object get() {
          return DaggerPRTVNeoApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule( new ApplicationContextModule(Hilt_PRTVNeoApplication.this))
              .build();
        }});

  /**
   * Guards hiltInternalInject so that repeated calls inject only once.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManagerImpl().generatedComponent();
  }

  public GeneratedComponentManager<?> componentManager() {
    return componentManagerImpl();
  }

  public final ApplicationComponentManager componentManagerImpl() {
    return componentManager;
  }

  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((PRTVNeoApplication_GeneratedInjector) generatedComponent())
          .injectPRTVNeoApplication((PRTVNeoApplication) this);
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the injected fields are already set when the base
    // onCreate and any later subclass code run.
    hiltInternalInject();
    super.onCreate();
  }
}
