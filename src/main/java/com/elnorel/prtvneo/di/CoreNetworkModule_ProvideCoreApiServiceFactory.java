/*
 * Supplies CoreApiService to dependency injection. get() takes a Retrofit from its one provider
 * and hands it to CoreNetworkModule.provideCoreApiService, and the static method rejects a null
 * result with Preconditions.checkNotNullFromProvides.
 */
package com.elnorel.prtvneo.di;

import com.elnorel.prtvneo.network.CoreApiService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import dagger.internal.Provider;

public final class CoreNetworkModule_ProvideCoreApiServiceFactory implements Provider {
  private final Provider retrofitProvider;

  public CoreNetworkModule_ProvideCoreApiServiceFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoreApiService get() {
    // The cast fails with ClassCastException if retrofitProvider yields anything other than a
    // Retrofit.
    return provideCoreApiService((Retrofit) retrofitProvider.get());
  }

  public static CoreNetworkModule_ProvideCoreApiServiceFactory create(
      Provider retrofitProvider) {
    return new CoreNetworkModule_ProvideCoreApiServiceFactory(retrofitProvider);
  }

  public static CoreApiService provideCoreApiService(Retrofit retrofit) {
    CoreApiService service = CoreNetworkModule.INSTANCE.provideCoreApiService(retrofit);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
