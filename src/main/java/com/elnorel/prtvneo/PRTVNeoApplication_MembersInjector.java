package com.elnorel.prtvneo;

import nd.a_2;

import xd.d_2;

/**
 * Assigns workerFactory on the application from the provider each time members are injected.
 */
public final class PRTVNeoApplication_MembersInjector implements a_2 {
  private final d_2 workerFactoryProvider;

  public PRTVNeoApplication_MembersInjector(final d_2 workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static a_2 create(
      final d_2 workerFactoryProvider) {
    return new PRTVNeoApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(final Object instance) {
    // Passing anything other than a PRTVNeoApplication throws ClassCastException here.
    injectMembers((PRTVNeoApplication) instance);
  }

  public void injectMembers(final PRTVNeoApplication instance) {
    // get() is called on every injection, and its result is cast to u4.a_2.
    injectWorkerFactory(instance, (u4.a_2)workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(final PRTVNeoApplication instance,
      final u4.a_2 workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
