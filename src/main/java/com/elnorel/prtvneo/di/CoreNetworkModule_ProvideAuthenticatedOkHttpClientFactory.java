/*
 * Builds the authenticated OkHttpClient for dependency injection. It takes an auth interceptor and
 * a logging interceptor from two providers and passes them to
 * CoreNetworkModule.provideAuthenticatedOkHttpClient. get() fetches and casts both on every call.
 * The static method does the module call and the non-null check, so create() and direct calls
 * share one path.
 */
package com.elnorel.prtvneo.di;

import com.elnorel.prtvneo.network.CoreAuthInterceptor;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Provider;

public final class CoreNetworkModule_ProvideAuthenticatedOkHttpClientFactory implements Provider {
  private final Provider authInterceptorProvider;

  private final Provider loggingInterceptorProvider;

  public CoreNetworkModule_ProvideAuthenticatedOkHttpClientFactory(
      Provider authInterceptorProvider,
      Provider loggingInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks both providers again. Whether the same interceptors come back depends on how
    // those providers are scoped, and a provider yielding the wrong type throws ClassCastException
    // here.
    return provideAuthenticatedOkHttpClient((CoreAuthInterceptor) authInterceptorProvider.get(), (HttpLoggingInterceptor) loggingInterceptorProvider.get());
  }

  public static CoreNetworkModule_ProvideAuthenticatedOkHttpClientFactory create(
      Provider authInterceptorProvider,
      Provider loggingInterceptorProvider) {
    return new CoreNetworkModule_ProvideAuthenticatedOkHttpClientFactory(authInterceptorProvider, loggingInterceptorProvider);
  }

  /**
   * Usable without a factory instance. Preconditions.checkNotNullFromProvides throws if the module
   * returns null.
   */
  public static OkHttpClient provideAuthenticatedOkHttpClient(
      CoreAuthInterceptor authInterceptor, HttpLoggingInterceptor loggingInterceptor) {
    OkHttpClient client = CoreNetworkModule.INSTANCE.provideAuthenticatedOkHttpClient(authInterceptor, loggingInterceptor);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
