/*
 * Populates a row from a list on either the movies screen or the serial list screen. Kind 0 fills
 * the top movies row and any other kind fills the serial row, each with the stored list, flag and
 * q_2 plus the invoke argument cast to w_2.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import java.util.List;

import m7.q_2;
import we.c_2;

public final class MoviesOrSerialListAction implements c_2 {
    public final int kind;
    public final List items;
    public final boolean flag;
    public final q_2 callback;

    public MoviesOrSerialListAction(List items, boolean flag, q_2 callback, int kind) {
        this.kind = kind;
        this.items = items;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (kind) {
            case 0:
                return MoviesScreenKt$MoviesScreen$3$1$2.populateTopMoviesRow(this.items, this.flag, this.callback, (w_2) scope);
            default:
                // A non-w_2 argument throws ClassCastException.
                return SerialListScreenKt$SerialListScreen$8$1$2.populateLazyRow(this.items, this.flag, this.callback, (w_2) scope);
        }
    }
}
