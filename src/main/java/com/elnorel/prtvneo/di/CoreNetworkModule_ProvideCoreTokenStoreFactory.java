/*
 * Supplies CoreTokenStore to dependency injection. get() casts the single provider's value to
 * Context and passes it to CoreNetworkModule.provideCoreTokenStore, and the result is checked for
 * null before it is returned.
 */
package com.elnorel.prtvneo.di;

import android.content.Context;

import com.elnorel.prtvneo.models.CoreTokenStore;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class CoreNetworkModule_ProvideCoreTokenStoreFactory implements Provider {
  private final Provider contextProvider;

  public CoreNetworkModule_ProvideCoreTokenStoreFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreTokenStore get() {
    // Nothing is cached here, so each get() asks the module for a store. Any sharing of one store
    // has to come from whatever wraps this factory.
    return provideCoreTokenStore((Context) contextProvider.get());
  }

  public static CoreNetworkModule_ProvideCoreTokenStoreFactory create(
      Provider contextProvider) {
    return new CoreNetworkModule_ProvideCoreTokenStoreFactory(contextProvider);
  }

  public static CoreTokenStore provideCoreTokenStore(Context context) {
    CoreTokenStore store = CoreNetworkModule.INSTANCE.provideCoreTokenStore(context);
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }
}
