/*
 * Captures one episode, the series details view model and a w0_2, and on a no-argument invoke
 * passes all three to the episode handler for its kind. Kind 0 handles a long press, 1 a click,
 * and any other kind focus.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.CoreVodEpisode;
import com.elnorel.prtvneo.viewmodel.SeriesDetailsViewModel;

import s0.w0_2;
import we.a_2;

public final class SerialDetailsAction implements a_2 {
    public final int kind;
    public final CoreVodEpisode episode;
    public final SeriesDetailsViewModel viewModel;
    public final w0_2 scope;

    public SerialDetailsAction(CoreVodEpisode episode, SeriesDetailsViewModel viewModel, w0_2 scope, int kind) {
        this.kind = kind;
        this.episode = episode;
        this.viewModel = viewModel;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SerialDetailsScreenKt.handleEpisodeLongPress(this.episode, this.viewModel, this.scope);
            case 1:
                return SerialDetailsScreenKt.handleEpisodeClick(this.episode, this.viewModel, this.scope);
            // Every kind other than 0 and 1, negative values included, is handled as focus.
            default:
                return SerialDetailsScreenKt.handleEpisodeFocus(this.episode, this.viewModel, this.scope);
        }
    }
}
