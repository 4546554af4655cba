/*
 * Registers ListaMeaViewModel with Hilt through two map entries under the same lazy class key.
 * BindsModule maps the key to the ViewModel instance, and KeyModule adds the key to the set that
 * marks the class as a Hilt ViewModel. Both entries must use the same key for Hilt to find the
 * ViewModel.
 */
package com.elnorel.prtvneo.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt modules of ListaMeaViewModel: BindsModule puts the ViewModel into the ViewModelComponent's
 * map, KeyModule marks its class as a Hilt ViewModel for the activity-retained scope.
 */
@OriginatingElement(
    topLevelClass = ListaMeaViewModel.class
)
public final class ListaMeaViewModel_HiltModules {
  /**
   * The outer class only groups the two modules and is never instantiated.
   */
  private ListaMeaViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ListaMeaViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ListaMeaViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ListaMeaViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value itself is never read; only the key's presence in the set matters.
      return true;
    }
  }
}
