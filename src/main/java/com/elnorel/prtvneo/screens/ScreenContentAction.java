/*
 * Holds a q_2 and an index and passes them, together with the composer and changed arguments of
 * invoke, to one of five screen renderers chosen by kind. Kinds 0 to 2 render parts of the main
 * screen, 3 renders the movies screen, and anything else renders the settings screen.
 */
package com.elnorel.prtvneo.screens;

import m7.q_2;
import s0.n_2;
import we.e_2;

public final class ScreenContentAction implements e_2 {
    public final int kind;
    public final q_2 callback;
    public final int index;

    public ScreenContentAction(q_2 callback, int index, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                return MainScreenKt.MainScreen2(this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
            case 1:
                // Cases 1 and 2 call two different functions for the same section, and kind alone
                // decides which one runs.
                return MainScreenKt.renderAcumLaTvSection(this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
            case 2:
                return MainScreenKt.showAcumLaTvSection(this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
            case 3:
                return MoviesScreenKt.showMoviesScreen(this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
            default:
                return SettingsScreenKt.SettingsScreenUpdate(this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
        }
    }
}
