/*
 * Binds eight values for MoviesScreenKt.populateMoviesColumn. invoke() passes them, with its own
 * argument cast to w_2, straight to that function and returns the result. There is no kind, so
 * every instance makes the same call.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

import s0.w0_2;

public final class MoviesScreenLambda implements Function1 {
    public final boolean leadingFlag;
    public final boolean trailingFlag;
    public final Context context;
    public final List model;
    public final w0_2 second;
    public final m7.q_2 third;
    public final s0.i2_2 fourth;
    public final s0.i2_2 fifth;

    /**
     * The arguments reach populateMoviesColumn in the same order they arrive here, with the w_2
     * argument added last.
     */
    public MoviesScreenLambda(List list, w0_2 second, boolean leadingFlag, m7.q_2 third, w0_2 fourth, w0_2 fifth, Context context, boolean trailingFlag) {
        this.model = list;
        this.second = second;
        this.leadingFlag = leadingFlag;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.trailingFlag = trailingFlag;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        return MoviesScreenKt.populateMoviesColumn(this.model, this.second, this.leadingFlag, this.third, this.fourth, this.fifth, this.context, this.trailingFlag, (w_2) obj);
    }
}
