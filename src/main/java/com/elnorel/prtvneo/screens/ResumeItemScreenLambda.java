/*
 * Stores a resume item, a callback and an index, and replays either the resume card (mode 0) or
 * the resume row (any other mode) on the main screen when invoked with a composer and a boxed
 * integer.
 */
package com.elnorel.prtvneo.screens;

import s0.n_2;
import we.a_2;
import we.e_2;

public final class ResumeItemScreenLambda implements e_2 {
    public final a_2 callback;
    public final int index;
    public final ResumeItem item;
    public final int mode;

    public ResumeItemScreenLambda(ResumeItem item, a_2 callback, int index, int mode) {
        this.mode = mode;
        this.item = item;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int mode = this.mode;
        n_2 composer = (n_2) first;
        // Both casts run before the switch, so a wrong argument type throws whatever the mode.
        int intValue = ((Integer) second).intValue();
        switch (mode) {
            case 0:
                return MainScreenKt.restartResumeCard(this.item, this.callback, this.index, composer, intValue);
            default:
                return MainScreenKt.restartResumeRow(this.item, this.callback, this.index, composer, intValue);
        }
    }
}
