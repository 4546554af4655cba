/*
 * A no-argument action over a stored autoplay flag, movie, context and state. Mode 0 calls
 * playMovie and any other mode calls openMovieDetails; both receive the same four values, and the
 * action returns their result.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import com.elnorel.prtvneo.models.CoreVodMovie;

import m7.q_2;

import we.a_2;

public final class MovieActionLambda implements a_2 {
    public final boolean autoPlay;
    public final Context context;
    public final int mode;
    public final CoreVodMovie movie;
    public final q_2 state;

    public MovieActionLambda(boolean autoPlay, CoreVodMovie movie, Context context, q_2 state, int mode) {
        // Mode is the last constructor argument but decides the action: passing 1, for example,
        // opens the details instead of playing.
        this.mode = mode;
        this.autoPlay = autoPlay;
        this.movie = movie;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return MoviesScreenKt.playMovie(this.autoPlay, this.movie, this.context, this.state);
            default:
                return MoviesScreenKt.openMovieDetails(this.autoPlay, this.movie, this.context, this.state);
        }
    }
}
