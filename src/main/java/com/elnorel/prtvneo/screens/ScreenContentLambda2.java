/*
 * Replays a menu label item, a menu label button or a live TV channel entry when invoked with a
 * composer and a boxed integer. It passes along a label, an enabled flag, two mode-dependent
 * objects, an index and a count. The seven-argument constructor takes the mode and, for modes 0
 * and 1, fills state with a j1.p_2 and callback with a callback. The six-argument constructor
 * fixes mode 2 and fills those fields with a text string and an e1.p_2.
 */
package com.elnorel.prtvneo.screens;

import we.e_2;

public final class ScreenContentLambda2 implements e_2 {
    public final Object callback;
    public final int count;
    public final boolean enabled;
    public final int index;
    public final String label;
    public final int mode;
    /**
     * Holds a j1.p_2 in modes 0 and 1 and a String in mode 2; the cast in each branch depends on
     * this.
     */
    public final Object state;

    public ScreenContentLambda2(String label, boolean enabled, j1.p_2 focusRequester, we.a_2 callback, int index, int count, int mode) {
        this.mode = mode;
        this.label = label;
        this.enabled = enabled;
        this.state = focusRequester;
        this.callback = callback;
        this.index = index;
        this.count = count;
    }

    public ScreenContentLambda2(boolean enabled, String label, String text, e1.p_2 node, int index, int count) {
        this.mode = 2;
        this.enabled = enabled;
        this.label = label;
        this.state = text;
        this.callback = node;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                return MainScreenKt.restartMenuLabelItem(this.label, this.enabled, (j1.p_2) this.state, (we.a_2) this.callback, this.index, this.count, (s0.n_2) composer, ((Integer) changed).intValue());
            case 1:
                return MainScreenKt.restartMenuLabelButton(this.label, this.enabled, (j1.p_2) this.state, (we.a_2) this.callback, this.index, this.count, (s0.n_2) composer, ((Integer) changed).intValue());
            default:
                // The enabled flag comes before the label here, the order the channel entry takes.
                return LiveTvScreenKt.restartChannelEntry(this.enabled, this.label, (String) this.state, (e1.p_2) this.callback, this.index, this.count, (s0.n_2) composer, ((Integer) changed).intValue());
        }
    }
}
