/*
 * Captures two booleans, two strings, an action and an int, then, when invoked with a composer and
 * Integer flags, forwards all of them in the same order to LiveTvScreenKt.renderChannelPillCard
 * when kind is 0, or to PlayerHostScreenKt.enterpriseChannelCard otherwise.
 */
package com.elnorel.prtvneo.screens;

import we.e_2;

public final class LiveTvOverlayComposer implements e_2 {
   public final boolean value;
   public final boolean value2;
   public final String value3;
   public final String value4;
   public final we.a_2 onAction;
   public final int value5;
   public final int kind;

   public LiveTvOverlayComposer(boolean value, boolean value2, String value3, String value4, we.a_2 onAction, int value5, int kind) {
      super();
      this.kind = kind;
      this.value = value;
      this.value2 = value2;
      this.value3 = value3;
      this.value4 = value4;
      this.onAction = onAction;
      this.value5 = value5;
   }

   @Override
   public Object invoke(Object p0, Object p1) {
      int kind = this.kind;
      s0.n_2 composer = (s0.n_2)p0;
      // The second argument is unboxed to int, so a null there throws NullPointerException.
      int changed = (Integer)p1;
      switch(kind) {
      case 0:
         return LiveTvScreenKt.renderChannelPillCard(this.value, this.value2, this.value3, this.value4, this.onAction, this.value5, composer, changed);
      default:
         return PlayerHostScreenKt.enterpriseChannelCard(this.value, this.value2, this.value3, this.value4, this.onAction, this.value5, composer, changed);
      }
   }
}
