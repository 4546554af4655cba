/*
 * Returns the result of one of fourteen screen helpers, chosen by the integer given at
 * construction, with no other captured state, so one instance always makes the same call.
 */
package com.elnorel.prtvneo.screens;

import we.a_2;

public final class DefaultValueProvider implements a_2 {
   public final int argument;

   public DefaultValueProvider(int argument) {
      this.argument = argument;
   }

   @Override
   public Object invoke() {
      // Cases 0 to 12 each map to one helper; any unlisted value, including a negative one, falls
      // to the default.
      switch(this.argument) {
      case 0:
         return MainScreenKt$AcumLaTvHero$1$1.getUnit();
      case 1:
         return MainScreenKt$AcumLaTvSection$1$1.unit();
      case 2:
         return MainScreenKt$ContinueWatchingSection$1$1$coreApi$1.unit();
      case 3:
         return MoviesScreenKt$MoviesScreen$2$1.invokeSuspendResult();
      case 4:
         return ProfilePickerScreenKt$PremiumPinDialog$2.noOpAction();
      case 5:
         return SerialListScreenKt$SerialListScreen$3$1.suspendUnit();
      case 6:
         return SettingsScreenKt$SettingsScreen$5$5.noOp();
      case 7:
         return ActorResultOverlayKt.emptyAction();
      case 8:
         return ChannelGuideV3ScreenKt.createDayOffsetState();
      case 9:
         return ChannelGuideV3ScreenKt.createDayOffsetState2();
      case 10:
         return LiveTvScreenKt.createPanelState();
      case 11:
         return PlayerHostScreenKt.glassDock();
      case 12:
         return SpeedTestScreenKt.emptyAction();
      // Any argument above 12 or below 0 ends here; for example, both 13 and -1 call
      // SpeedTestScreenKt.noOp.
      default:
         return SpeedTestScreenKt.noOp();
      }
   }
}
