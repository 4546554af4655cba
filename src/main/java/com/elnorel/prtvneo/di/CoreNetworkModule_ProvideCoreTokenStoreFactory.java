package com.elnorel.prtvneo.di;

import android.content.Context;

import com.elnorel.prtvneo.models.CoreTokenStore;

import i8.z_2;

import xd.d_2;

/**
 * Produces CoreTokenStore from a context provider. This class keeps no instance, so each get()
 * delegates to CoreNetworkModule anew.
 */
public final class CoreNetworkModule_ProvideCoreTokenStoreFactory implements d_2 {
  private final d_2 contextProvider;

  public CoreNetworkModule_ProvideCoreTokenStoreFactory(d_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreTokenStore get() {
    return provideCoreTokenStore((Context) contextProvider.get());
  }

  public static CoreNetworkModule_ProvideCoreTokenStoreFactory create(
      d_2 contextProvider) {
    return new CoreNetworkModule_ProvideCoreTokenStoreFactory(contextProvider);
  }

  public static CoreTokenStore provideCoreTokenStore(Context context) {
    CoreTokenStore store = CoreNetworkModule.INSTANCE.provideCoreTokenStore(context);
    z_2.g(store);
    return store;
  }
}
