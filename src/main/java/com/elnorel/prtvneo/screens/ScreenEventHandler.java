/*
 * Holds only a kind and applies a one-argument invoke to one of eighteen screen helpers. Depending
 * on kind, it takes an int, an m7.i0_2 or m7.u0_2, an Integer, a CoreVodEpisode, or an n1.d_2.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.CoreVodEpisode;

import n1.d_2;

public final class ScreenEventHandler implements we.c_2 {
   public final int kind;

   public ScreenEventHandler(int kind) {
      this.kind = kind;
   }

   @Override
   public Object invoke(Object p0) {
      int kind = this.kind;
      switch(kind) {
      case 0:
         // (int)p0 casts the Object to Integer and unboxes it, so p0 must be a non-null Integer;
         // cases 0 to 6 all rely on this.
         return NavGraphKt.slideOffset4((int)p0);
      case 1:
         return NavGraphKt.slideOffset5((int)p0);
      case 2:
         return NavGraphKt.slideOffset6((int)p0);
      case 3:
         return PlayerHostScreenKt.dockIconSize((int)p0);
      case 4:
         return PlayerHostScreenKt.mapIndex((int)p0);
      case 5:
         return PlayerHostScreenKt.dockIconResId((int)p0);
      case 6:
         return PlayerHostScreenKt.dockIconPadding((int)p0);
      case 7:
         return ProfilePickerScreenKt.navigateToProfiles((m7.i0_2)p0);
      case 8:
         return ProfilePickerScreenKt.setPopUpToInclusiveMain((m7.u0_2)p0);
      case 9:
         return ProfilePickerScreenKt.setPopUpToInclusiveSelect((m7.u0_2)p0);
      case 10:
         return ProfilePickerScreenKt.navigateToProfilesAfterSelect((m7.i0_2)p0);
      case 11:
         return ProfilePickerScreenKt.setPopUpToInclusive((m7.u0_2)p0);
      case 12:
         return ProfilePickerScreenKt.navigateToProfilesWithPopUp((m7.i0_2)p0);
      case 13:
         // Case 13 casts to Integer without unboxing, unlike cases 0 to 6.
         return ProfilePickerScreenKt.initialShakeOffset((Integer)p0);
      case 14:
         return SerialDetailsScreenKt.episodeSeasonKey((CoreVodEpisode)p0);
      case 15:
         return SerialDetailsScreenKt.episodeNumberKey((CoreVodEpisode)p0);
      case 16:
         return SettingsScreenKt.drawBackgroundGlow((d_2)p0);
      // Every kind above 16 or below 0 uses the SpeedTestScreenKt glow, while 16 uses the
      // SettingsScreenKt one; both take the same argument type.
      default:
         return SpeedTestScreenKt.drawBackgroundGlow((d_2)p0);
      }
   }
}
