/*
 * Zero-argument action that captures a movie details view model, an id string and a w0_2 and
 * passes all three to startPlaybackOnce for kind 0 or to startPlaybackAction for any other kind.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.viewmodel.MovieDetailsViewModel;

import s0.w0_2;

public final class MovieDetailsThunk implements we.a_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final MovieDetailsViewModel viewModel;
    public final String id;
    public final w0_2 callback;

    public MovieDetailsThunk(MovieDetailsViewModel viewModel, String id, w0_2 callback, int kind) {
        this.kind = kind;
        this.viewModel = viewModel; this.id = id; this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // No casts happen here, so any kind value is accepted and the captured values reach the
        // target as stored.
        switch (kind) {
            case 0: return MovieDetailsScreenKt.startPlaybackOnce(viewModel, id, callback);
            default: return MovieDetailsScreenKt.startPlaybackAction(viewModel, id, callback);
        }
    }
}
