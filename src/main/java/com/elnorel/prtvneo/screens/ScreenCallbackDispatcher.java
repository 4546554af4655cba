/*
 * Captures two values and, on a one-argument invoke, casts both plus the argument to the types
 * that one of eight screen callbacks expects, chosen by kind. Several branches take a w_2 argument
 * and a captured list or callback, while others take a DocumentSnapshot, a String or an f0_2.
 * Casts happen only at invoke time.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import android.content.Context;

import com.google.firebase.firestore.DocumentSnapshot;

import motion.a0_2;

import java.util.ArrayList;
import java.util.List;

import nf.e_2;

import s0.f0_2;
import s0.w0_2;

public final class ScreenCallbackDispatcher implements we.c_2 {
   public final Object argument1;
   public final Object argument2;
   public final int kind;

   /**
    * receiver becomes argument1 and delegate becomes argument2, and every branch below passes them
    * in that order.
    */
   public ScreenCallbackDispatcher(int kind, Object receiver, Object delegate) {
      super();
      this.kind = kind;
      this.argument1 = receiver;
      this.argument2 = delegate;
   }

   @Override
   public Object invoke(Object p0) {
      switch(this.kind) {
      case 0:
         return SerialDetailsScreenKt$SeriesDetailsScreen$4$1.storeResumePosition((w0_2)this.argument1, (String)this.argument2, (DocumentSnapshot)p0);
      case 1:
         return SerialListScreenKt$SearchSerialDialog$2.keyboardActions((j1.f_2)this.argument1, (e2.q2_2)this.argument2, (h0.t0_2)p0);
      case 2:
         return ArchiveScreenKt.addProgramItems((List)this.argument1, (we.c_2)this.argument2, (w_2)p0);
      case 3:
         // Case 3 needs an ArrayList in argument1, while case 2 accepts any List.
         return CatchupScreenKt.addDateItems((ArrayList)this.argument1, (we.c_2)this.argument2, (w_2)p0);
      case 4:
         return LiveTvScreenKt.pinGateHandler((w0_2)this.argument1, (w0_2)this.argument2, (String)p0);
      case 5:
         return MainScreenKt.showAcumLaTvSection((w0_2)this.argument1, (Context)this.argument2, (w_2)p0);
      case 6:
         return MainScreenKt.createHeroCarouselEffect((e_2)this.argument1, (a0_2)this.argument2, (f0_2)p0);
      default:
         // Any kind outside 0 to 6 ends here and needs a List, an m7.e0_2 and a w_2 argument.
         return RadioScreenKt.populateChannelItems((List)this.argument1, (m7.e0_2)this.argument2, (w_2)p0);
      }
   }
}
