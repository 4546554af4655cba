/*
 * A one-argument callback that uses one stored state to build a navigation graph, open a movie or
 * a series, or navigate with a string argument or query, chosen by mode. Modes 0, 1 and 2 expect a
 * c0_2, a CoreVodMovie and a SeriesContentItem respectively. Modes 3 and above expect a String.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.CoreVodMovie;
import com.elnorel.prtvneo.models.SeriesContentItem;

import m7.c0_2;
import m7.q_2;

import we.c_2;

public final class VodMovieCallbackLambda implements c_2 {
    public final q_2 state;
    public final int mode;

    public VodMovieCallbackLambda(q_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                return MainScreenKt.buildNavGraph(this.state, (c0_2) value);
            case 1:
                // openMovie takes the movie first and the state second, unlike the other branches.
                return MainScreenKt.openMovie((CoreVodMovie) value, this.state);
            case 2:
                return MainScreenKt.openSeries(this.state, (SeriesContentItem) value);
            case 3:
                return MovieDetailsScreenKt.navigateWithArgument(this.state, (String) value);
            default:
                return MovieDetailsScreenKt.navigateWithQuery(this.state, (String) value);
        }
    }
}
