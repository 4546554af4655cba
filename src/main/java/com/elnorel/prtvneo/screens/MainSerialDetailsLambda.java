/*
 * Stores a title, a state and an index, and when invoked with a composer and a boxed integer it
 * replays a section header on either the main screen or the serial details screen. The two
 * constructors differ only in parameter order. (state, title, index) gives mode 0 for the main
 * screen, and (title, state, index) gives mode 1 for serial details.
 */
package com.elnorel.prtvneo.screens;

import m7.q_2;

import s0.n_2;
import we.e_2;

public final class MainSerialDetailsLambda implements e_2 {
    public final int index;
    public final int mode;
    public final q_2 state;
    public final String title;

    public MainSerialDetailsLambda(q_2 state, String title, int index) {
        this.mode = 0;
        this.state = state;
        this.title = title;
        this.index = index;
    }

    public MainSerialDetailsLambda(String title, q_2 state, int index) {
        this.mode = 1;
        this.title = title;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int mode = this.mode;
        n_2 composer = (n_2) first;
        int intValue = ((Integer) second).intValue();
        switch (mode) {
            case 0:
                // Both branches pass the title before the state, whichever constructor order was
                // used.
                return MainScreenKt.restartSectionHeader(this.title, this.state, this.index, composer, intValue);
            default:
                return SerialDetailsScreenKt.restartSectionHeader(this.title, this.state, this.index, composer, intValue);
        }
    }
}
