package com.elnorel.prtvneo.di;

import android.content.Context;

import com.elnorel.prtvneo.models.CoreTokenStore;
import com.elnorel.prtvneo.network.CoreAuthInterceptor;

import i8.z_2;

import xd.d_2;

/**
 * Produces CoreAuthInterceptor from a token-store provider and a context provider. Each get()
 * fetches both values afresh.
 */
public final class CoreNetworkModule_ProvideCoreAuthInterceptorFactory implements d_2 {
  private final d_2 tokenStoreProvider;

  private final d_2 contextProvider;

  public CoreNetworkModule_ProvideCoreAuthInterceptorFactory(
      d_2 tokenStoreProvider, d_2 contextProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreAuthInterceptor get() {
    // The token store comes first and the context second, matching provideCoreAuthInterceptor. A
    // provider of the wrong type fails here with ClassCastException.
    return provideCoreAuthInterceptor((CoreTokenStore) tokenStoreProvider.get(), (Context) contextProvider.get());
  }

  public static CoreNetworkModule_ProvideCoreAuthInterceptorFactory create(
      d_2 tokenStoreProvider, d_2 contextProvider) {
    return new CoreNetworkModule_ProvideCoreAuthInterceptorFactory(tokenStoreProvider, contextProvider);
  }

  public static CoreAuthInterceptor provideCoreAuthInterceptor(CoreTokenStore tokenStore,
      Context context) {
    CoreAuthInterceptor interceptor = CoreNetworkModule.INSTANCE.provideCoreAuthInterceptor(tokenStore, context);
    z_2.g(interceptor);
    return interceptor;
  }
}
