/*
 * Replays a screen call using the stored state, view model and index when given a composer and a
 * boxed integer. Mode 0 calls the live TV screen; any other mode calls the radio screen with the
 * same arguments.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.viewmodel.LiveTvViewModel;

import m7.e0_2;

import s0.n_2;
import we.e_2;

public final class LiveTvRadioLambda implements e_2 {
    public final int index;
    public final int mode;
    public final e0_2 state;
    public final LiveTvViewModel viewModel;

    public LiveTvRadioLambda(e0_2 state, LiveTvViewModel viewModel, int index, int mode) {
        this.mode = mode;
        this.state = state;
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int mode = this.mode;
        n_2 composer = (n_2) first;
        // Unboxed before the switch, so a non-Integer second argument fails the cast in either
        // mode.
        int intValue = ((Integer) second).intValue();
        switch (mode) {
            case 0:
                return LiveTvScreenKt.restartLiveTvScreen(this.state, this.viewModel, this.index, composer, intValue);
            default:
                return RadioScreenKt.restartRadioScreen(this.state, this.viewModel, this.index, composer, intValue);
        }
    }
}
