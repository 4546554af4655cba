/*
 * Captures an m7.q_2, a j1.p_2 and an int and, when invoked with a composer and Integer flags,
 * forwards them to MainScreenKt.showAcumLaTvHero for kind 0 or to showAcumLaTvHero2 for any other
 * kind.
 */
package com.elnorel.prtvneo.screens;

import we.e_2;

public final class MainScreenContentBuilder implements e_2 {
   public final m7.q_2 value;
   public final j1.p_2 value2;
   public final int value3;
   public final int kind;

   public MainScreenContentBuilder(m7.q_2 value, j1.p_2 value2, int value3, int kind) {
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
      // Both branches take identical arguments, so only kind decides which function runs.
      switch(kind) {
      case 0:
         return MainScreenKt.showAcumLaTvHero(this.value, this.value2, this.value3, composer, changed);
      default:
         return MainScreenKt.showAcumLaTvHero2(this.value, this.value2, this.value3, composer, changed);
      }
   }
}
