/*
 * Replays a movie card or a movie tile composable from stored values when invoked with a composer
 * and a boxed integer. Mode 0 restarts the card and any other mode restarts the tile. Both receive
 * the movie, enabled flag, state, second flag, context and index in the same order.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import com.elnorel.prtvneo.models.CoreVodMovie;

import m7.q_2;

import s0.n_2;
import we.e_2;

public final class MovieScreenContentLambda implements e_2 {
    public final Context context;
    public final boolean enabled;
    /**
     * Passed straight through as the fourth argument, after the state; its meaning lies in the
     * called functions.
     */
    public final boolean flag;
    public final int index;
    public final int mode;
    public final CoreVodMovie movie;
    public final q_2 state;

    public MovieScreenContentLambda(CoreVodMovie movie, boolean enabled, q_2 state, boolean flag, Context context, int index, int mode) {
        this.mode = mode;
        this.movie = movie;
        this.enabled = enabled;
        this.state = state;
        this.flag = flag;
        this.context = context;
        this.index = index;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Each branch casts its own arguments inside a block so the local names can repeat. In
        // both branches the second argument must be an Integer.
        switch (this.mode) {
            case 0:
                {
                    n_2 composer = (n_2) first;
                    int intValue = ((Integer) second).intValue();
                    return MoviesScreenKt.restartMovieCard(this.movie, this.enabled, this.state, this.flag, this.context, this.index, composer, intValue);
                }
            default:
                {
                    n_2 composer = (n_2) first;
                    int intValue = ((Integer) second).intValue();
                    return MoviesScreenKt.restartMovieTile(this.movie, this.enabled, this.state, this.flag, this.context, this.index, composer, intValue);
                }
        }
    }
}
