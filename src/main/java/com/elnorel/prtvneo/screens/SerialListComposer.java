/*
 * Captures an m7.q_2, a SerialViewModel and an int and, when invoked with a composer and Integer
 * flags, forwards them to composeSerialListScreen when kind is 0, or to recomposeSerialListScreen
 * for any other kind.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.viewmodel.SerialViewModel;

import we.e_2;

public final class SerialListComposer implements e_2 {
   public final m7.q_2 value;
   public final SerialViewModel value2;
   public final int value3;
   public final int kind;

   public SerialListComposer(m7.q_2 value, SerialViewModel value2, int value3, int kind) {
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
      // Both paths share the same argument list, so only kind separates them.
      switch(kind) {
      case 0:
         return SerialListScreenKt.composeSerialListScreen(this.value, this.value2, this.value3, composer, changed);
      default:
         return SerialListScreenKt.recomposeSerialListScreen(this.value, this.value2, this.value3, composer, changed);
      }
   }
}
