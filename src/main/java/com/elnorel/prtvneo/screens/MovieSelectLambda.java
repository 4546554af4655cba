/*
 * Forwards one argument, together with the captured m7.q_2 and w0_2, by kind. Kind 0 casts it to
 * CoreVodMovie for MoviesScreenKt's openSearchResultMovie. Any other kind casts it to
 * SeriesContentItem for SerialListScreenKt's navigateToSerialDetails.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.CoreVodMovie;
import com.elnorel.prtvneo.models.SeriesContentItem;

import kotlin.jvm.functions.Function1;

import s0.w0_2;

// Shared lambda class; kind selects which body runs.
public final class MovieSelectLambda implements Function1 {
    public final int kind;
    public final m7.q_2 model;
    public final w0_2 second;

    public MovieSelectLambda(m7.q_2 model, w0_2 state, int kind) {
        this.kind = kind;
        this.model = model;
        this.second = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // Passing a movie to a non-zero kind, or a series item to kind 0, throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return MoviesScreenKt.MoviesScreen$lambda$50$lambda$48$lambda$43$openSearchResultMovie(this.model, this.second, (CoreVodMovie) obj);
            default:
                return SerialListScreenKt.SearchSerialDialog$lambda$24$lambda$22$navigateToSerialDetails(this.model, this.second, (SeriesContentItem) obj);
        }
    }
}
