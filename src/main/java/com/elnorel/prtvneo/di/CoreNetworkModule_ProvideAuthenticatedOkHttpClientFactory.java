package com.elnorel.prtvneo.di;

import com.elnorel.prtvneo.network.CoreAuthInterceptor;

import i8.z_2;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import xd.d_2;

/**
 * Builds the authenticated OkHttpClient from two providers. Each get() asks both providers again
 * and delegates to CoreNetworkModule, so this class keeps no client of its own.
 */
public final class CoreNetworkModule_ProvideAuthenticatedOkHttpClientFactory implements d_2 {
  private final d_2 authInterceptorProvider;

  private final d_2 loggingInterceptorProvider;

  public CoreNetworkModule_ProvideAuthenticatedOkHttpClientFactory(
      d_2 authInterceptorProvider,
      d_2 loggingInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The auth interceptor goes first and the logging interceptor second. A provider that yields
    // another type fails here with ClassCastException.
    return provideAuthenticatedOkHttpClient((CoreAuthInterceptor) authInterceptorProvider.get(), (HttpLoggingInterceptor) loggingInterceptorProvider.get());
  }

  public static CoreNetworkModule_ProvideAuthenticatedOkHttpClientFactory create(
      d_2 authInterceptorProvider,
      d_2 loggingInterceptorProvider) {
    return new CoreNetworkModule_ProvideAuthenticatedOkHttpClientFactory(authInterceptorProvider, loggingInterceptorProvider);
  }

  /**
   * Usable without a factory instance. The client passes through z_2.g before it is returned.
   */
  public static OkHttpClient provideAuthenticatedOkHttpClient(
      CoreAuthInterceptor authInterceptor, HttpLoggingInterceptor loggingInterceptor) {
    OkHttpClient client = CoreNetworkModule.INSTANCE.provideAuthenticatedOkHttpClient(authInterceptor, loggingInterceptor);
    z_2.g(client);
    return client;
  }
}
