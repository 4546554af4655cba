/*
 * Renders one of four screens: mode selection, live TV, movies or speed test. Each constructor
 * fixes kind and stores its arguments into the shared untyped fields data and extra. invoke casts
 * those fields back according to kind and calls the matching screen function with the n_2 and
 * Integer it receives. Because data and extra hold different types per kind, their meaning depends
 * entirely on which constructor built the object.
 */
package com.elnorel.prtvneo.activities;

import com.elnorel.prtvneo.screens.LiveTvScreenKt;
import com.elnorel.prtvneo.screens.MoviesScreenKt;
import com.elnorel.prtvneo.screens.SpeedTestScreenKt;
import com.elnorel.prtvneo.speedtest.SpeedState;

import j1.p_2;

import java.util.List;

import s0.n_2;

import we.a_2;
import we.c_2;
import we.e_2;

public final class ScreenContentLambda implements e_2 {
    // selects which screen content is invoked
    public final int kind;
    /**
     * This is the only a_2 stored under a typed field, and every kind passes it on. Any further
     * callbacks travel in data or extra.
     */
    public final a_2 callback;
    /**
     * Constructor-supplied int handed to each screen function, kept separate from the Integer
     * flags that invoke receives.
     */
    public final int changed;
    /**
     * Holds a second a_2 in kinds 0 and 1, a List in kind 2 and a SpeedState in kind 3.
     */
    public final Object data;
    public final boolean enabled;
    /**
     * Holds a third a_2 in kind 0, a p_2 in kinds 1 and 3, and a c_2 in kind 2.
     */
    public final Object extra;

    /**
     * Live TV variant. Its shape matches the mode-select constructor except that the second
     * parameter is a p_2, which is how overload resolution tells the two apart.
     */
    public ScreenContentLambda(boolean enabled, p_2 focusRequester, a_2 callback, a_2 callback2, int n) {
        this.kind = 1;
        this.enabled = enabled;
        this.extra = focusRequester;
        this.callback = callback;
        this.data = callback2;
        this.changed = n;
    }

    /**
     * Movies variant: the List goes into data and the c_2 into extra.
     */
    public ScreenContentLambda(a_2 callback, List list, boolean enabled, c_2 keyListener, int n) {
        this.kind = 2;
        this.callback = callback;
        this.data = list;
        this.enabled = enabled;
        this.extra = keyListener;
        this.changed = n;
    }

    /**
     * Mode-select variant: three a_2 values, with the second and third stored in data and extra.
     */
    public ScreenContentLambda(boolean enabled, a_2 callback, a_2 callback2, a_2 callback3, int n) {
        this.kind = 0;
        this.enabled = enabled;
        this.callback = callback;
        this.data = callback2;
        this.extra = callback3;
        this.changed = n;
    }

    /**
     * Speed-test variant: the SpeedState goes into data and the p_2 into extra.
     */
    public ScreenContentLambda(SpeedState speedState, boolean enabled, p_2 focusRequester, a_2 callback, int n) {
        this.kind = 3;
        this.data = speedState;
        this.enabled = enabled;
        this.extra = focusRequester;
        this.callback = callback;
        this.changed = n;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                a_2 callback2 = (a_2) this.data;
                a_2 callback3 = (a_2) this.extra;
                n_2 composer = (n_2) composerArg;
                int flags = (Integer) changedArg;
                return ModeSelectActivityKt.invokeModeSelectContent(this.enabled, this.callback, callback2, callback3, this.changed, composer, flags);
            }
            case 1: {
                p_2 focusRequester = (p_2) this.extra;
                a_2 callback2 = (a_2) this.data;
                n_2 composer = (n_2) composerArg;
                int flags = (Integer) changedArg;
                return LiveTvScreenKt.invokeLiveTvContent(this.enabled, focusRequester, this.callback, callback2, this.changed, composer, flags);
            }
            case 2: {
                List list = (List) this.data;
                c_2 keyListener = (c_2) this.extra;
                n_2 composer = (n_2) composerArg;
                int flags = (Integer) changedArg;
                return MoviesScreenKt.invokeMoviesContent(this.callback, list, this.enabled, keyListener, this.changed, composer, flags);
            }
            // Only the speed-test constructor sets a kind other than 0, 1 or 2, so the default
            // path is reached only by kind 3 objects.
            default:
        }
        // These casts must stay in step with what the kind 3 constructor stores; otherwise invoke
        // throws ClassCastException here.
        SpeedState speedState = (SpeedState) this.data;
        p_2 focusRequester = (p_2) this.extra;
        n_2 composer = (n_2) composerArg;
        int flags = (Integer) changedArg;
        return SpeedTestScreenKt.invokeSpeedTestContent(speedState, this.enabled, focusRequester, this.callback, this.changed, composer, flags);
    }
}
