/*
 * Binds a list, a q_2 and an index to one of two continue-watching renderers, and invoke adds its
 * composer and changed arguments. Kind 0 chooses the section and any other kind chooses the list.
 */
package com.elnorel.prtvneo.screens;

import java.util.List;

import m7.q_2;
import s0.n_2;
import we.e_2;

public final class MainScreenPairAction implements e_2 {
    public final int kind;
    public final List items;
    public final q_2 callback;
    public final int index;

    public MainScreenPairAction(List items, q_2 callback, int index, int kind) {
        this.kind = kind;
        this.items = items;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                // changed must be a non-null Integer because it is unboxed before the call.
                return MainScreenKt.showContinueWatchingSection(this.items, this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
            default:
                return MainScreenKt.showContinueWatchingList(this.items, this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
        }
    }
}
