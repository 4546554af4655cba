/*
 * Wraps one captured j1.p_2 value and, on invoke, passes it to one of seven helpers in
 * ChannelGuideV3ScreenKt or LiveTvScreenKt, chosen by kind.
 */
package com.elnorel.prtvneo.screens;

public final class GuideValueSupplier implements we.a_2 {
   public final j1.p_2 argument;
   public final int kind;

   /**
    * The parameter named delegate becomes the argument field, and the int named argument becomes
    * kind, so callers pass the value first and the selector second.
    */
   public GuideValueSupplier(j1.p_2 delegate, int argument) {
      super();
      this.kind = argument;
      this.argument = delegate;
   }

   @Override
   public Object invoke() {
      switch(this.kind) {
      case 0:
         return ChannelGuideV3ScreenKt.requestFocusLater(this.argument);
      case 1:
         return ChannelGuideV3ScreenKt.requestFocusButton(this.argument);
      case 2:
         return ChannelGuideV3ScreenKt.requestFocusTarget(this.argument);
      case 3:
         return ChannelGuideV3ScreenKt.requestFocusRow(this.argument);
      case 4:
         return ChannelGuideV3ScreenKt.requestFocusHolder(this.argument);
      case 5:
         return LiveTvScreenKt.requestLiveTvFocus(this.argument);
      default:
         return LiveTvScreenKt.invokeImmersiveInfoPanel(this.argument);
      }
   }
}
