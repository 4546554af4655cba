/*
 * Captures a list of items, two state holders, a query object, two flags and a Context. On a
 * one-argument invoke it forwards all of them, plus the argument cast to w_2, to
 * SerialListScreenKt.buildSerialLazyColumn.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import android.content.Context;

import java.util.List;

import s0.w0_2;

public final class SerialListLoader implements we.c_2 {
   public final List items;
   public final w0_2 scope;
   public final boolean isLoading;
   public final m7.q_2 query;
   public final s0.i2_2 pager;
   public final boolean isActive;
   public final Context context;

   /**
    * pager is accepted as w0_2 but stored in an s0.i2_2 field, so w0_2 must be assignable to that
    * type.
    */
   public SerialListLoader(List items, w0_2 scope, boolean isLoading, m7.q_2 query, w0_2 pager, boolean isActive, Context context) {
      super();
      this.items = items;
      this.scope = scope;
      this.isLoading = isLoading;
      this.query = query;
      this.pager = pager;
      this.isActive = isActive;
      this.context = context;
   }

   @Override
   public Object invoke(Object p0) {
      List items = this.items;
      w0_2 scope = this.scope;
      boolean isLoading = this.isLoading;
      m7.q_2 query = this.query;
      s0.i2_2 pager = this.pager;
      boolean isActive = this.isActive;
      Context context = this.context;
      return SerialListScreenKt.buildSerialLazyColumn(items, scope, isLoading, query, pager, isActive, context, (w_2)p0);
   }
}
