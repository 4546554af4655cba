package com.elnorel.prtvneo.viewmodel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Class name under which ListaMeaViewModel is keyed in the lazy class-key map; it must stay equal
 * to ListaMeaViewModel's fully qualified name.
 */
@IdentifierNameString
public final class ListaMeaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elnorel.prtvneo.viewmodel.ListaMeaViewModel";

  @KeepFieldType
  ListaMeaViewModel keepFieldType;
}
