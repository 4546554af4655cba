/*
 * Captures a flag and two objects for a one-argument invoke that passes them, with the argument,
 * to a login focus handler or to the movie details recommended-items builder, as kind selects.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import java.util.List;

import s0.w0_2;

public final class LoginContentAction implements we.c_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;

    /**
     * Always sets kind 2, so invoke takes the default branch and calls addRecommendedItems with
     * the list, the flag and the click callback.
     */
    public LoginContentAction(List episodeList, boolean episodeTitle, we.c_2 onMovieClick) {
        this.kind = 2;
        this.first = episodeList; this.flag = episodeTitle; this.second = onMovieClick;
    }
    /**
     * Only kinds 0 (username focus) and 1 (password keyboard focus) match what this constructor
     * stores; first is cast to e2.q2_2 and second to w0_2 in those branches.
     */
    public LoginContentAction(boolean isVisible, e2.q2_2 usernameFocusTarget, w0_2 factory, int kind) {
        this.kind = kind;
        this.flag = isVisible; this.first = usernameFocusTarget; this.second = factory;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: return LoginScreenKt$LoginScreenContent$2.onUsernameFocusChanged(flag, (e2.q2_2) first, (w0_2) second, (j1.s_2) o);
            case 1: return LoginScreenKt$LoginScreenContent$2.onPasswordKeyboardFocusChanged(flag, (e2.q2_2) first, (w0_2) second, (j1.s_2) o);
            default: return MovieDetailsScreenKt.addRecommendedItems((List) first, flag, (we.c_2) second, (w_2) o);
        }
    }
}
