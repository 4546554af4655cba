/*
 * Carries a title, an m7.q_2 and two ints for a two-argument invoke that forwards them, followed
 * by the caller's s0.n_2 and unboxed Integer, to recomposeTitleNav for kind 0 or
 * recomposeTitleNavSection otherwise.
 */
package com.elnorel.prtvneo.screens;

import we.e_2;

public final class MovieDetailsPairAction implements e_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final String title;
    public final m7.q_2 nav;
    public final int changed;
    public final int defaults;

    public MovieDetailsPairAction(String title, m7.q_2 nav, int changed, int defaults, int kind) {
        this.kind = kind;
        this.title = title; this.nav = nav; this.changed = changed; this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // changed and defaults are passed unchanged on every call; only the two invoke arguments
        // vary.
        switch (kind) {
            case 0: return MovieDetailsScreenKt.recomposeTitleNav(title, nav, changed, defaults, (s0.n_2) o1, ((Integer) o2).intValue());
            default: return MovieDetailsScreenKt.recomposeTitleNavSection(title, nav, changed, defaults, (s0.n_2) o1, ((Integer) o2).intValue());
        }
    }
}
