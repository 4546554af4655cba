/*
 * Holds seven captured values and, when invoked with a composer and Integer flags, forwards them
 * to SerialListScreenKt.composeSerialPosterCard when kind is 0, or to
 * SpeedTestScreenKt.startButton otherwise.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import com.elnorel.prtvneo.models.SeriesContentItem;

import we.e_2;

public final class ContentRowComposer implements e_2 {
   public final Object item;
   public final boolean selected;
   public final boolean focused;
   public final Object key;
   public final we.a_2 onClick;
   public final int modifier;
   /**
    * Selects the target, and item and key are cast differently in each branch, so they must suit
    * the chosen kind.
    */
   public final int kind;

   public ContentRowComposer(Object item, boolean selected, boolean focused, Object key, we.a_2 onClick, int modifier, int kind) {
      super();
      this.kind = kind;
      this.item = item;
      this.selected = selected;
      this.focused = focused;
      this.key = key;
      this.onClick = onClick;
      this.modifier = modifier;
   }

   @Override
   public Object invoke(Object p0, Object p1) {
      int kind = this.kind;
      s0.n_2 composer = (s0.n_2)p0;
      int changed = (Integer)p1;
      switch(kind) {
      case 0:
         // Here item must be a SeriesContentItem and key a Context; a mismatch throws
         // ClassCastException at invoke time, not at construction.
         return SerialListScreenKt.composeSerialPosterCard((SeriesContentItem)this.item, this.selected, this.focused, (Context)this.key, this.onClick, this.modifier, composer, changed);
      default:
         return SpeedTestScreenKt.startButton((String)this.item, this.selected, this.focused, (j1.p_2)this.key, this.onClick, this.modifier, composer, changed);
      }
   }
}
