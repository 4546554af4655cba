/*
 * Replays a trending series card on the movies screen (mode 0) or on the serial list screen (mode
 * 1), or a trending movie card on the movies screen (any other mode). It runs when invoked with a
 * composer and a boxed integer. The item is stored as Object and cast in the branch, so it must be
 * a CoreTrendingSeries for modes 0 and 1 and a CoreTrendingMovie otherwise.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.CoreTrendingMovie;
import com.elnorel.prtvneo.models.CoreTrendingSeries;

import s0.n_2;
import we.a_2;
import we.e_2;

public final class TrendingSeriesScreenLambda implements e_2 {
    public final a_2 callback;
    public final boolean enabled;
    public final int index;
    public final Object item;
    public final int mode;
    public final int size;

    /**
     * One constructor serves all modes, so the caller must keep the item's type and the mode in
     * agreement.
     */
    public TrendingSeriesScreenLambda(Object item, int index, boolean enabled, a_2 callback, int size, int mode) {
        this.mode = mode;
        this.item = item;
        this.index = index;
        this.enabled = enabled;
        this.callback = callback;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                return MoviesScreenKt.restartTrendingSeriesCard((CoreTrendingSeries) this.item, this.index, this.enabled, this.callback, this.size, (n_2) composer, ((Integer) changed).intValue());
            case 1:
                return SerialListScreenKt.restartTrendingSeriesCard((CoreTrendingSeries) this.item, this.index, this.enabled, this.callback, this.size, (n_2) composer, ((Integer) changed).intValue());
            default:
                return MoviesScreenKt.restartTrendingMovieCard((CoreTrendingMovie) this.item, this.index, this.enabled, this.callback, this.size, (n_2) composer, ((Integer) changed).intValue());
        }
    }
}
