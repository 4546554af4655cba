/*
 * Supplies CoreAuthInterceptor to dependency injection from a token store and a Context, each
 * pulled from its own provider on every get(). The static provideCoreAuthInterceptor delegates to
 * CoreNetworkModule and throws if the module returns null, so callers never receive a null
 * interceptor.
 */
package com.elnorel.prtvneo.di;

import android.content.Context;

import com.elnorel.prtvneo.models.CoreTokenStore;
import com.elnorel.prtvneo.network.CoreAuthInterceptor;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class CoreNetworkModule_ProvideCoreAuthInterceptorFactory implements Provider {
  private final Provider tokenStoreProvider;

  private final Provider contextProvider;

  public CoreNetworkModule_ProvideCoreAuthInterceptorFactory(
      Provider tokenStoreProvider, Provider contextProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreAuthInterceptor get() {
    // The token store goes first and the Context second, matching the static method. Swapping the
    // providers in create() would still compile and would fail here with ClassCastException.
    return provideCoreAuthInterceptor((CoreTokenStore) tokenStoreProvider.get(), (Context) contextProvider.get());
  }

  public static CoreNetworkModule_ProvideCoreAuthInterceptorFactory create(
      Provider tokenStoreProvider, Provider contextProvider) {
    return new CoreNetworkModule_ProvideCoreAuthInterceptorFactory(tokenStoreProvider, contextProvider);
  }

  public static CoreAuthInterceptor provideCoreAuthInterceptor(CoreTokenStore tokenStore,
      Context context) {
    CoreAuthInterceptor interceptor = CoreNetworkModule.INSTANCE.provideCoreAuthInterceptor(tokenStore, context);
    Preconditions.checkNotNullFromProvides(interceptor);
    return interceptor;
  }
}
