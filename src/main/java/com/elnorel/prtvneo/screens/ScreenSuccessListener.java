/*
 * Adapts a stored callback to the Play services OnSuccessListener interface, passing each success
 * result to one of three handlers chosen by kind. The callback must be a ScreenCallbackDispatcher
 * for kind 0 and a ScreenCallbackLambda for any other kind.
 */
package com.elnorel.prtvneo.screens;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ScreenSuccessListener implements OnSuccessListener {
   public final we.c_2 callback;
   public final int kind;

   public ScreenSuccessListener(we.c_2 delegate, int callback) {
      super();
      this.kind = callback;
      this.callback = delegate;
   }

   @Override
   public void onSuccess(Object result) {
      switch(this.kind) {
      case 0:
         SerialDetailsScreenKt$SeriesDetailsScreen$4$1.invokeCallback((ScreenCallbackDispatcher)this.callback, result);
         return;
      case 1:
         LoginScreen.invokeSupportConsumer((ScreenCallbackLambda)this.callback, result);
         return;
      default:
         LoginScreen.invokeConsumer((ScreenCallbackLambda)this.callback, result);
      }
   }
}
