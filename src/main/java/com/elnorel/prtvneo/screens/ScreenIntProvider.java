/*
 * Captures an int and, on invoke, passes it to one of two MainScreenKt index functions, picked by
 * a second int.
 */
package com.elnorel.prtvneo.screens;

import we.a_2;

public final class ScreenIntProvider implements a_2 {
   public final int value;
   public final int value2;

   public ScreenIntProvider(int value, int value2) {
      super();
      this.value2 = value2;
      this.value = value;
   }

   @Override
   public Object invoke() {
      int kind = this.value2;
      // A value2 of 0 selects resolveHeroIndex; any non-zero value, such as 1 or -1, selects
      // mapHeroCarouselIndex.
      if (kind != 0) {
         return MainScreenKt.mapHeroCarouselIndex(this.value);
      } else {
         return MainScreenKt.resolveHeroIndex(this.value);
      }
   }
}
