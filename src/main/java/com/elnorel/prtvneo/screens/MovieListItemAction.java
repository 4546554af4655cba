/*
 * Fills a row from a list for either the movies screen or the serial list screen. It forwards the
 * stored list, the flags, the q_2 and the Context along with the invoke argument cast to w_2.
 * Which screen it serves depends only on which constructor was used.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import android.content.Context;

import java.util.List;

import m7.q_2;
import we.c_2;

public final class MovieListItemAction implements c_2 {
    public final int kind;
    public final List items;
    public final boolean flag;
    public final q_2 callback;
    public final boolean enabled;
    public final Context context;

    /**
     * The parameter order with q_2 before enabled selects kind 0, the movies row.
     */
    public MovieListItemAction(List items, boolean flag, q_2 callback, boolean enabled, Context context) {
        this.kind = 0;
        this.items = items;
        this.flag = flag;
        this.callback = callback;
        this.enabled = enabled;
        this.context = context;
    }

    /**
     * The same values with q_2 last select kind 1, the serial row, so swapping the argument order
     * switches screens.
     */
    public MovieListItemAction(List items, boolean flag, boolean enabled, Context context, q_2 callback) {
        this.kind = 1;
        this.items = items;
        this.flag = flag;
        this.enabled = enabled;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (kind) {
            case 0:
                return MoviesScreenKt$MoviesScreen$3$1$4.populateLazyRow(this.items, this.flag, this.callback, this.enabled, this.context, (w_2) scope);
            default:
                return SerialListScreenKt$SerialListScreen$8$1$3$1.buildSerialRow(this.items, this.flag, this.callback, this.enabled, this.context, (w_2) scope);
        }
    }
}
