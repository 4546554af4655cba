/*
 * Supplies the HttpLoggingInterceptor from CoreNetworkModule. Because the factory has no inputs,
 * create() returns one shared factory held in InstanceHolder, whose static field is set up on
 * first access to that class. get() still calls the module each time and rejects null.
 */
package com.elnorel.prtvneo.di;

import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Provider;

public final class CoreNetworkModule_ProvideLoggingInterceptorFactory implements Provider {
  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }

  public static CoreNetworkModule_ProvideLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor() {
    HttpLoggingInterceptor interceptor = CoreNetworkModule.INSTANCE.provideLoggingInterceptor();
    Preconditions.checkNotNullFromProvides(interceptor);
    return interceptor;
  }

  public static final class InstanceHolder {
    static final CoreNetworkModule_ProvideLoggingInterceptorFactory INSTANCE = new CoreNetworkModule_ProvideLoggingInterceptorFactory();

    private InstanceHolder() {}
  }
}
