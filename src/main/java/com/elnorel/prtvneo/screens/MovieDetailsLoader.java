/*
 * Zero-argument action that captures a list view model and a movie detail and hands both to
 * toggleListaMeaFromRow for kind 0 or to toggleListaMeaFromHeader for any other kind. Nothing is
 * supplied at call time, so every invocation acts on the same captured pair.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.CoreVodMovieDetail;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel;

public final class MovieDetailsLoader implements we.a_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final ListaMeaViewModel viewModel;
    public final CoreVodMovieDetail detail;

    public MovieDetailsLoader(ListaMeaViewModel viewModel, CoreVodMovieDetail detail, int kind) {
        this.kind = kind;
        this.viewModel = viewModel; this.detail = detail;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return MovieDetailsScreenKt.toggleListaMeaFromRow(viewModel, detail);
            default: return MovieDetailsScreenKt.toggleListaMeaFromHeader(viewModel, detail);
        }
    }
}
