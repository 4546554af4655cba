/*
 * Supplies the Retrofit instance to dependency injection, built by CoreNetworkModule from an
 * OkHttpClient and a CoreTokenStore. get() pulls both from their providers on each call.
 * provideCoreRetrofit is the shared static path: it delegates to the module and throws through
 * Preconditions.checkNotNullFromProvides when the module yields null.
 */
package com.elnorel.prtvneo.di;

import com.elnorel.prtvneo.models.CoreTokenStore;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Provider;

public final class CoreNetworkModule_ProvideCoreRetrofitFactory implements Provider {
  private final Provider clientProvider;

  private final Provider tokenStoreProvider;

  public CoreNetworkModule_ProvideCoreRetrofitFactory(Provider clientProvider,
      Provider tokenStoreProvider) {
    this.clientProvider = clientProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public Retrofit get() {
    // The client comes before the token store. Both providers are Provider, so swapping them in
    // create() still compiles. It then fails only here, with ClassCastException.
    return provideCoreRetrofit((OkHttpClient) clientProvider.get(), (CoreTokenStore) tokenStoreProvider.get());
  }

  public static CoreNetworkModule_ProvideCoreRetrofitFactory create(
      Provider clientProvider, Provider tokenStoreProvider) {
    return new CoreNetworkModule_ProvideCoreRetrofitFactory(clientProvider, tokenStoreProvider);
  }

  /**
   * Callable without any providers, for example with a hand-built client and store, and the null
   * check still applies.
   */
  public static Retrofit provideCoreRetrofit(OkHttpClient client, CoreTokenStore tokenStore) {
    Retrofit retrofit = CoreNetworkModule.INSTANCE.provideCoreRetrofit(client, tokenStore);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
