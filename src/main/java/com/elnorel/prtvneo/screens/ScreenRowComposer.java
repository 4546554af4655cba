/*
 * Captures two values and an int and, when invoked with a composer and Integer flags, casts them
 * to the types that one of nine composable targets expects, chosen by kind. Each target receives
 * value, value2, value3, the composer and the flags, except the exit dialog, which receives value2
 * before value.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.B2CChannelItem;
import com.elnorel.prtvneo.models.SessionManager;
import com.elnorel.prtvneo.viewmodel.SearchViewModel;

import java.time.LocalTime;

import we.e_2;

public final class ScreenRowComposer implements e_2 {
   public final Object value;
   public final Object value2;
   public final int value3;
   public final int kind;

   /**
    * Fixes kind at 4. The first action parameter is stored in value2 and the second in value, so
    * showExitAppDialog receives them in the order given here.
    */
   public ScreenRowComposer(int value3, we.a_2 value2, we.a_2 value) {
      super();
      this.kind = 4;
      this.value2 = value2;
      this.value = value;
      this.value3 = value3;
   }

   /**
    * General form for every kind; the two objects must suit that kind's casts, for example a
    * LocalTime and a u.d1_2 for kind 2.
    */
   public ScreenRowComposer(Object value, Object value2, int value3, int kind) {
      super();
      this.kind = kind;
      this.value = value;
      this.value2 = value2;
      this.value3 = value3;
   }

   @Override
   public Object invoke(Object p0, Object p1) {
      int kind = this.kind;
      s0.n_2 composer = (s0.n_2)p0;
      int changed = (Integer)p1;
      switch(kind) {
      case 0:
         // LiveNowItem has no import, so it resolves to a type in this same package.
         return MainScreenKt.composeLiveNowItem((LiveNowItem)this.value, (we.a_2)this.value2, this.value3, composer, changed);
      case 1:
         return ActorResultOverlayKt.invokeCloseButton((j1.p_2)this.value, (we.a_2)this.value2, this.value3, composer, changed);
      case 2:
         return EpgScreenKt.bindHourHeader((LocalTime)this.value, (u.d1_2)this.value2, this.value3, composer, changed);
      case 3:
         return LiveTvScreenKt.composeSessionHeader((SessionManager)this.value, (we.a_2)this.value2, this.value3, composer, changed);
      case 4:
         return MainScreenKt.showExitAppDialog((we.a_2)this.value2, (we.a_2)this.value, this.value3, composer, changed);
      case 5:
         return MasterSearchScreenKt.invokeMasterSearchScreen((m7.q_2)this.value, (SearchViewModel)this.value2, this.value3, composer, changed);
      case 6:
         return ProfilePickerScreenKt.renderPremiumErrorState((String)this.value, (we.a_2)this.value2, this.value3, composer, changed);
      case 7:
         return RadioScreenKt.invokeRadioItem((B2CChannelItem)this.value, (m7.e0_2)this.value2, this.value3, composer, changed);
      // Kinds above 7 or below 0 end here and need a String and a we.f_2.
      default:
         return SettingsScreenKt.composeSettingsOption((String)this.value, (we.f_2)this.value2, this.value3, composer, changed);
      }
   }
}
