/*
 * Stores the arguments for a button-rendering call and replays them from a two-argument invoke,
 * appending the caller's s0.n_2 and unboxed Integer. Kind 0 targets the movie details action
 * button, kind 1 the serial details action button, and any other kind the profile picker numpad
 * button. The two constructors fill the same fields in different argument orders, so what layout
 * and state hold depends on which constructor ran.
 */
package com.elnorel.prtvneo.screens;

import we.e_2;

public final class MovieDetailsPairBinder implements e_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final String label;
    public final j1.p_2 config;
    public final we.a_2 onClick;
    public final je.e_2 layout;
    public final boolean flag;
    public final Object state;
    public final int columns;
    public final int rows;

    /**
     * Always sets kind 2, so invoke reaches renderNumpadButton, which reads layout back as we.c_2
     * and state as l1.u_2.
     */
    public MovieDetailsPairBinder(String label, j1.p_2 focusRequester, we.a_2 onClick, we.c_2 layout, boolean dialogUsername, l1.u_2 state, int columns, int rows) {
        this.kind = 2;
        this.label = label; this.config = focusRequester; this.onClick = onClick; this.layout = layout;
        this.flag = dialogUsername; this.state = state; this.columns = columns; this.rows = rows;
    }
    /**
     * Meant for kinds 0 and 1: layout holds the e_2 chip and state an e1.p_2, matching the casts
     * in those two branches.
     */
    public MovieDetailsPairBinder(String label, boolean focused, e_2 filterChip, j1.p_2 focusRequester, we.a_2 onClick, e1.p_2 state, int columns, int rows, int kind) {
        this.kind = kind;
        this.label = label; this.flag = focused; this.layout = filterChip; this.config = focusRequester; this.onClick = onClick;
        this.state = state; this.columns = columns; this.rows = rows;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0: return MovieDetailsScreenKt.recomposeActionButton(label, flag, (e_2) layout, config, onClick, (e1.p_2) state, columns, rows, (s0.n_2) o1, ((Integer) o2).intValue());
            case 1: return SerialDetailsScreenKt.recomposeActionButton(label, flag, (e_2) layout, config, onClick, (e1.p_2) state, columns, rows, (s0.n_2) o1, ((Integer) o2).intValue());
            // This branch passes config and onClick before layout and flag, unlike the first two
            // branches, which pass flag and layout first.
            default: return ProfilePickerScreenKt.renderNumpadButton(label, config, onClick, (we.c_2) layout, flag, (l1.u_2) state, columns, rows, (s0.n_2) o1, ((Integer) o2).intValue());
        }
    }
}
