/*
 * Captures one m7.e0_2 and, on invoke, hands it to one of three navigation calls chosen by kind.
 */
package com.elnorel.prtvneo.screens;

import we.a_2;

public final class ScreenModelProvider implements a_2 {
   public final m7.e0_2 argument;
   public final int kind;

   /**
    * The int parameter named argument is the selector stored in kind, and delegate becomes the
    * argument field.
    */
   public ScreenModelProvider(m7.e0_2 delegate, int argument) {
      super();
      this.kind = argument;
      this.argument = delegate;
   }

   @Override
   public Object invoke() {
      switch(this.kind) {
      case 0:
         return NavGraphKt$AppNavGraph$5$1$43.popBackStack(this.argument);
      case 1:
         return ProfilePickerScreenKt.navigateToMainClearingStack(this.argument);
      default:
         return ProfilePickerScreenKt.navigateToMainFromProfiles(this.argument);
      }
   }
}
