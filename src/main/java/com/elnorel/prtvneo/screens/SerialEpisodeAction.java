/*
 * Carries everything needed to draw one episode card and renders it when invoked with composer and
 * changed arguments. Kind 0 selects the mobile card and any other kind the TV card. Both renderers
 * receive the seven stored values in the same order, so they share one parameter list.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.CoreVodEpisode;

import s0.n_2;
import we.a_2;
import we.e_2;

public final class SerialEpisodeAction implements e_2 {
    public final int kind;
    public final CoreVodEpisode episode;
    public final String name;
    public final String url;
    public final String description;
    /**
     * Passed through unchanged, with no unit conversion in this class.
     */
    public final long durationMs;
    public final a_2 callback;
    public final int position;

    public SerialEpisodeAction(CoreVodEpisode episode, String name, String url, String description, long durationMs, a_2 callback, int position, int kind) {
        this.kind = kind;
        this.episode = episode;
        this.name = name;
        this.url = url;
        this.description = description;
        this.durationMs = durationMs;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                return SerialDetailsScreenKt.showMobileEpisodeCard(this.episode, this.name, this.url, this.description, this.durationMs, this.callback, this.position, (n_2) composer, ((Integer) changed).intValue());
            default:
                // changed is unboxed before the call, so a null value throws NullPointerException.
                return SerialDetailsScreenKt.TvEpisodeCardUpdate(this.episode, this.name, this.url, this.description, this.durationMs, this.callback, this.position, (n_2) composer, ((Integer) changed).intValue());
        }
    }
}
