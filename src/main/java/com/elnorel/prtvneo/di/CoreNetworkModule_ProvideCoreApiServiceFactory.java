package com.elnorel.prtvneo.di;

import com.elnorel.prtvneo.network.CoreApiService;

import i8.z_2;

import retrofit2.Retrofit;

import xd.d_2;

/**
 * Produces CoreApiService from a Retrofit provider. Nothing is cached here, so every get()
 * delegates to CoreNetworkModule again.
 */
public final class CoreNetworkModule_ProvideCoreApiServiceFactory implements d_2 {
  private final d_2 retrofitProvider;

  public CoreNetworkModule_ProvideCoreApiServiceFactory(d_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoreApiService get() {
    // Throws ClassCastException if the provider yields anything other than a Retrofit.
    return provideCoreApiService((Retrofit) retrofitProvider.get());
  }

  public static CoreNetworkModule_ProvideCoreApiServiceFactory create(
      d_2 retrofitProvider) {
    return new CoreNetworkModule_ProvideCoreApiServiceFactory(retrofitProvider);
  }

  public static CoreApiService provideCoreApiService(Retrofit retrofit) {
    CoreApiService service = CoreNetworkModule.INSTANCE.provideCoreApiService(retrofit);
    z_2.g(service);
    return service;
  }
}
