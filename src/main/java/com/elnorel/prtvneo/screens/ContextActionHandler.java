/*
 * Keeps a Context and dispatches a one-argument invoke by kind: 0 opens a channel from a
 * B2CChannelItem, while 1 and any other value pass the argument, cast to f0_2, to the guide or the
 * EPG disposable effect.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import com.elnorel.prtvneo.models.B2CChannelItem;

import s0.f0_2;

public final class ContextActionHandler implements we.c_2 {
   public final Context context;
   public final int kind;

   public ContextActionHandler(Context context, int kind) {
      super();
      this.kind = kind;
      this.context = context;
   }

   @Override
   public Object invoke(Object p0) {
      switch(this.kind) {
      case 0:
         return ChannelGuideV3ScreenKt.openChannel(this.context, (B2CChannelItem)p0);
      case 1:
         return ChannelGuideV3ScreenKt.guideDisposableEffect(this.context, (f0_2)p0);
      default:
         return EpgScreenKt.epgDisposableEffect(this.context, (f0_2)p0);
      }
   }
}
