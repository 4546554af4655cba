/*
 * A no-argument action that stores four values and forwards them to one of three handlers. Mode 0
 * calls a player host context action, mode 1 plays an episode, and mode 2 and above update
 * settings session states. Each constructor fixes its mode and spreads its arguments over the same
 * owner, extra, last and context fields in a different pattern, which the matching branch undoes
 * by casting.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import com.elnorel.prtvneo.models.CoreVodEpisode;
import com.elnorel.prtvneo.models.SessionManager;

import hf.d0_2;

import s0.i2_2;
import s0.w0_2;

import we.a_2;

public final class SeriesActionLambda implements a_2 {
    /**
     * Despite its name, this holds a state value in every mode; the Android Context is kept in
     * extra for mode 0.
     */
    public final i2_2 context;
    public final Object extra;
    public final int mode;
    public final Object owner;
    public final Object last;

    public SeriesActionLambda(i2_2 ownerState, Context context, d0_2 scope, i2_2 state) {
        this.mode = 0;
        this.owner = ownerState;
        this.extra = context;
        this.last = scope;
        this.context = state;
    }

    /**
     * The episode goes into extra and the scope into last, so mode 1 passes them back as its
     * fourth and second arguments.
     */
    public SeriesActionLambda(a_2 callback, d0_2 scope, w0_2 state, CoreVodEpisode episode) {
        this.mode = 1;
        this.owner = callback;
        this.last = scope;
        this.context = state;
        this.extra = episode;
    }

    public SeriesActionLambda(SessionManager sessionManager, w0_2 firstState, w0_2 secondState, w0_2 thirdState) {
        this.mode = 2;
        this.owner = sessionManager;
        this.context = firstState;
        this.extra = secondState;
        this.last = thirdState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // context is passed to launchContextAction without a cast.
                return PlayerHostScreenKt$PlayerHostScreen$14$8.launchContextAction((i2_2) this.owner, (Context) this.extra, (d0_2) this.last, this.context);
            case 1:
                return SerialDetailsScreenKt$MobileEpisodeCard$1.playEpisode((a_2) this.owner, (d0_2) this.last, (w0_2) this.context, (CoreVodEpisode) this.extra);
            default:
                return SettingsScreenKt$SettingsScreen$5$5$13.updateSessionStates((SessionManager) this.owner, (w0_2) this.context, (w0_2) this.extra, (w0_2) this.last);
        }
    }
}
