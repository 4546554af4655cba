/*
 * Routes a one-argument invoke to one of thirty NavGraphKt functions, picked by the integer fixed
 * at construction: nineteen route transitions taking s.h_2, eight argument specs taking m7.h_2, or
 * three slide offsets taking an Integer.
 */
package com.elnorel.prtvneo.screens;

public final class NavGraphRouteHandler implements we.c_2 {
   public final int value;

   public NavGraphRouteHandler(int value) {
      this.value = value;
   }

   @Override
   public Object invoke(Object p0) {
      // The groups are interleaved: transitions sit at 0-4, 11-18 and 21-26, argument specs at
      // 5-10 and 19-20, and slide offsets at 27, 28 and the default. p0 must match the type of the
      // group its value falls in.
      switch(this.value) {
      case 0:
         return NavGraphKt.routeTransition1((s.h_2)p0);
      case 1:
         return NavGraphKt.routeTransition2((s.h_2)p0);
      case 2:
         return NavGraphKt.routeTransition3((s.h_2)p0);
      case 3:
         return NavGraphKt.routeTransition4((s.h_2)p0);
      case 4:
         return NavGraphKt.routeTransition5((s.h_2)p0);
      case 5:
         // Value 5 needs p0 castable to m7.h_2; an argument of the transition type alone would
         // throw ClassCastException.
         return NavGraphKt.navArgumentSpec1((m7.h_2)p0);
      case 6:
         return NavGraphKt.navArgumentSpec2((m7.h_2)p0);
      case 7:
         return NavGraphKt.navArgumentSpec3((m7.h_2)p0);
      case 8:
         return NavGraphKt.navArgumentSpec4((m7.h_2)p0);
      case 9:
         return NavGraphKt.navArgumentSpec5((m7.h_2)p0);
      case 10:
         return NavGraphKt.navArgumentSpec6((m7.h_2)p0);
      case 11:
         // Suffix numbers do not equal case values: 11 calls routeTransition6, and later 19 calls
         // navArgumentSpec7.
         return NavGraphKt.routeTransition6((s.h_2)p0);
      case 12:
         return NavGraphKt.routeTransition7((s.h_2)p0);
      case 13:
         return NavGraphKt.routeTransition8((s.h_2)p0);
      case 14:
         return NavGraphKt.routeTransition9((s.h_2)p0);
      case 15:
         return NavGraphKt.routeTransition10((s.h_2)p0);
      case 16:
         return NavGraphKt.routeTransition11((s.h_2)p0);
      case 17:
         return NavGraphKt.routeTransition12((s.h_2)p0);
      case 18:
         return NavGraphKt.routeTransition13((s.h_2)p0);
      case 19:
         return NavGraphKt.navArgumentSpec7((m7.h_2)p0);
      case 20:
         return NavGraphKt.navArgumentSpec8((m7.h_2)p0);
      case 21:
         return NavGraphKt.routeTransition14((s.h_2)p0);
      case 22:
         return NavGraphKt.routeTransition15((s.h_2)p0);
      case 23:
         return NavGraphKt.routeTransition16((s.h_2)p0);
      case 24:
         return NavGraphKt.routeTransition17((s.h_2)p0);
      case 25:
         return NavGraphKt.routeTransition18((s.h_2)p0);
      case 26:
         return NavGraphKt.routeTransition19((s.h_2)p0);
      case 27:
         return NavGraphKt.slideOffset1((Integer)p0);
      case 28:
         return NavGraphKt.slideOffset2((Integer)p0);
      // Every value above 28 or below 0 reaches slideOffset3, so an out-of-range value picks this
      // target instead of failing; p0 must then be an Integer.
      default:
         return NavGraphKt.slideOffset3((Integer)p0);
      }
   }
}
