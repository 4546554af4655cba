/*
 * Holds six untyped captured values and a kind. On a one-argument invoke it casts them to what the
 * selected target needs: a guide row-focus handler, a category channel list builder, the main
 * screen content builder, or, by default, a SupportCodeManager support document store. The casts
 * run only at invoke time, so a wrong type in any slot fails there.
 */
package com.elnorel.prtvneo.screens;

import c1.w_2;

import com.google.firebase.firestore.FirebaseFirestore;
import com.elnorel.prtvneo.models.B2CCategoryItem;
import com.elnorel.prtvneo.utils.SupportCodeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nf.e_2;

import s0.w0_2;

public final class MultiScreenBuilder implements we.c_2 {
   /**
    * What each slot means depends on kind; for the default branch the first two slots are Maps and
    * the last four are code, entries, a Firestore instance and a label.
    */
   public final Object value;
   public final Object value2;
   public final Object value3;
   public final Object value4;
   public final Object value5;
   public final Object value6;
   public final int kind;

   public MultiScreenBuilder(Object value, Object value2, Object value3, Object value4, Object value5, Object value6, int kind) {
      super();
      this.kind = kind;
      this.value = value;
      this.value2 = value2;
      this.value3 = value3;
      this.value4 = value4;
      this.value5 = value5;
      this.value6 = value6;
   }

   @Override
   public Object invoke(Object p0) {
      switch(this.kind) {
      case 0:
         // Here p0 is unboxed from Integer, while cases 1 and 2 cast it to a0.w_2 instead.
         return ChannelGuideV3ScreenKt.onGuideRowFocused((List)this.value, (w_2)this.value2, (s0.t0_2)this.value3, (s0.t0_2)this.value4, (s0.t0_2)this.value5, (w0_2)this.value6, (Integer)p0);
      case 1:
         return LiveTvScreenKt.buildCategoryChannelList((List)this.value, (B2CCategoryItem)this.value2, (j1.p_2)this.value3, (we.c_2)this.value4, (e_2)this.value5, (we.a_2)this.value6, (a0.w_2)p0);
      case 2:
         return MainScreenKt.showMainScreenContent((s0.i2_2)this.value, (m7.q_2)this.value2, (j1.p_2)this.value3, (j1.p_2)this.value4, (j1.p_2)this.value5, (j1.p_2)this.value6, (a0.w_2)p0);
      default:
         // Any kind other than 0, 1 or 2 lands here; p0 must be a String, and value4 must be an
         // ArrayList, not just any List.
         String code = (String)this.value3;
         ArrayList entries = (ArrayList)this.value4;
         FirebaseFirestore firestore = (FirebaseFirestore)this.value5;
         String label = (String)this.value6;
         String result = (String)p0;
         return SupportCodeManager.storeSupportDocument((Map)this.value, (Map)this.value2, code, entries, firestore, label, result);
      }
   }
}
