package com.elnorel.prtvneo.di;

import i8.z_2;

import okhttp3.logging.HttpLoggingInterceptor;

import xd.d_2;

/**
 * Has no dependencies, so one shared instance serves every caller.
 */
public final class CoreNetworkModule_ProvideLoggingInterceptorFactory implements d_2 {
  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }

  public static CoreNetworkModule_ProvideLoggingInterceptorFactory create() {
    // Always returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor() {
    HttpLoggingInterceptor interceptor = CoreNetworkModule.INSTANCE.provideLoggingInterceptor();
    z_2.g(interceptor);
    return interceptor;
  }

  /**
   * The JVM initialises this holder class once, on first access. INSTANCE is therefore built once
   * without explicit locking.
   */
  public static final class InstanceHolder {
    static final CoreNetworkModule_ProvideLoggingInterceptorFactory INSTANCE = new CoreNetworkModule_ProvideLoggingInterceptorFactory();

    private InstanceHolder() {}
  }
}
