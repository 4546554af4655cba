/*
 * Sets PRTVNeoApplication.workerFactory, taking the value from a Provider at injection time.
 */
package com.elnorel.prtvneo;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PRTVNeoApplication_MembersInjector implements MembersInjector {
  /**
   * The raw Provider defers the type check to the HiltWorkerFactory cast in injectMembers.
   */
  private final Provider workerFactoryProvider;

  public PRTVNeoApplication_MembersInjector(final Provider workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector create(
      final Provider workerFactoryProvider) {
    return new PRTVNeoApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(final Object instance) {
    // Bridge from the untyped MembersInjector method; an instance that is not a PRTVNeoApplication
    // throws ClassCastException here.
    injectMembers((PRTVNeoApplication) instance);
  }

  public void injectMembers(final PRTVNeoApplication instance) {
    // get() is called on every injection, and its result is cast to HiltWorkerFactory.
    injectWorkerFactory(instance, (HiltWorkerFactory)workerFactoryProvider.get());
  }

  /**
   * Static, so a factory already in hand can be assigned without a Provider.
   */
  public static void injectWorkerFactory(final PRTVNeoApplication instance,
      final HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
