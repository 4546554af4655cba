package com.elnorel.prtvneo.di;

import com.elnorel.prtvneo.models.CoreTokenStore;

import i8.z_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import xd.d_2;

/**
 * Produces the core Retrofit from an OkHttpClient provider and a token-store provider.
 */
public final class CoreNetworkModule_ProvideCoreRetrofitFactory implements d_2 {
  private final d_2 clientProvider;

  private final d_2 tokenStoreProvider;

  public CoreNetworkModule_ProvideCoreRetrofitFactory(d_2 clientProvider,
      d_2 tokenStoreProvider) {
    this.clientProvider = clientProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public Retrofit get() {
    // The client comes before the token store. Both providers are d_2, so swapping them in
    // create() still compiles. It then fails only here, with ClassCastException.
    return provideCoreRetrofit((OkHttpClient) clientProvider.get(), (CoreTokenStore) tokenStoreProvider.get());
  }

  public static CoreNetworkModule_ProvideCoreRetrofitFactory create(
      d_2 clientProvider, d_2 tokenStoreProvider) {
    return new CoreNetworkModule_ProvideCoreRetrofitFactory(clientProvider, tokenStoreProvider);
  }

  public static Retrofit provideCoreRetrofit(OkHttpClient client, CoreTokenStore tokenStore) {
    Retrofit retrofit = CoreNetworkModule.INSTANCE.provideCoreRetrofit(client, tokenStore);
    z_2.g(retrofit);
    return retrofit;
  }
}
