/*
 * Captures an int, a Map and one more value so that a later no-argument invoke can forward all
 * three, in that order, to ChannelGuideV3ScreenKt.requestFocusAt.
 */
package com.elnorel.prtvneo.screens;

import java.util.Map;

import s0.w0_2;

public final class ChannelGuideProvider implements we.a_2 {
   public final Map value;
   public final s0.i2_2 value2;
   public final int value3;

   public ChannelGuideProvider(int value3, Map value, w0_2 value2) {
      super();
      this.value3 = value3;
      this.value = value;
      this.value2 = value2;
   }

   @Override
   public Object invoke() {
      return ChannelGuideV3ScreenKt.requestFocusAt(this.value3, this.value, this.value2);
   }
}
