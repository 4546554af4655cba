package com.elnorel.prtvneo;

import android.app.Application;

import ud.g_2;
import ud.h_2;

import vd.a_2;

import wd.b_2;

public abstract class Hilt_PRTVNeoApplication extends Application implements b_2 {
  /**
   * The supplier passes this application into the component builder, which ties the resulting
   * component to this instance.
   */
  private final g_2 componentManager =
      new g_2(new h_2() {
        @Override public Object get() {
          return DaggerPRTVNeoApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule( new a_2(Hilt_PRTVNeoApplication.this))
              .build();
        }});

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManagerImpl().generatedComponent();
  }

  public b_2 componentManager() {
    return componentManagerImpl();
  }

  public final g_2 componentManagerImpl() {
    return componentManager;
  }

  public void hiltInternalInject() {
    // The flag makes injection run at most once, however often this is called.
    if (!injected) {
      injected = true;
      ((PRTVNeoApplication_GeneratedInjector) generatedComponent())
          .injectPRTVNeoApplication((PRTVNeoApplication) this);
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so fields are already set when subclass code after
    // its own super call runs.
    hiltInternalInject();
    super.onCreate();
  }
}
