/*
 * Replays an info line on the movies or serial list screen, or a setting row, when invoked with a
 * composer and a boxed integer. It uses a stored name, duration, index, size and one extra object.
 * The label field holds a String for the info lines (modes 0 and 1, from the six-argument
 * constructor). It holds a callback for the setting row (mode 2, from the five-argument
 * constructor).
 */
package com.elnorel.prtvneo.screens;

import s0.n_2;
import we.a_2;
import we.e_2;

public final class StringArgScreenLambda implements e_2 {
    public final int index;
    public final Object label;
    public final int mode;
    public final String name;
    public final long duration;
    public final int size;

    public StringArgScreenLambda(String name, long duration, a_2 callback, int index, int size) {
        this.mode = 2;
        this.name = name;
        this.duration = duration;
        this.label = callback;
        this.index = index;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                // The info line takes the label before the duration, while the setting row takes
                // the duration before the callback.
                return MoviesScreenKt.restartInfoLine(this.name, (String) this.label, this.duration, this.index, this.size, (n_2) composer, ((Integer) changed).intValue());
            case 1:
                return SerialListScreenKt.restartInfoLine(this.name, (String) this.label, this.duration, this.index, this.size, (n_2) composer, ((Integer) changed).intValue());
            default:
                return SettingsScreenKt.restartSettingRow(this.name, this.duration, (a_2) this.label, this.index, this.size, (n_2) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Only modes 0 and 1 suit this constructor, since the default branch casts label to a_2.
     */
    public StringArgScreenLambda(String name, String label, long duration, int index, int size, int mode) {
        this.mode = mode;
        this.name = name;
        this.label = label;
        this.duration = duration;
        this.index = index;
        this.size = size;
    }
}
