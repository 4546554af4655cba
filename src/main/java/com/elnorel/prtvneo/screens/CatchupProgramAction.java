/*
 * Holds a catchup item, a callback and an index, and forwards them together with the two invoke
 * arguments to one of two card renderers. Kind 0 selects renderCleanCatchupCard and any other kind
 * selects renderOngoingCard.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.catchup.CatchupProgramItem;

import s0.n_2;
import we.a_2;
import we.e_2;

public final class CatchupProgramAction implements e_2 {
    public final int kind;
    public final CatchupProgramItem item;
    public final a_2 callback;
    public final int index;

    public CatchupProgramAction(CatchupProgramItem item, a_2 callback, int index, int kind) {
        this.kind = kind;
        this.item = item;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                // changed is unboxed from Integer, so a null value throws NullPointerException and
                // a non-Integer value throws ClassCastException.
                return CatchupScreenKt.renderCleanCatchupCard(this.item, this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
            default:
                return CatchupScreenKt.renderOngoingCard(this.item, this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
        }
    }
}
