/*
 * Pairs a callback with one catchup program and, on a no-argument invoke, passes both to one of
 * four handlers picked by kind. Kind 0 opens the item, 1 notifies a click, 2 notifies an open, and
 * every other value notifies selection.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.catchup.CatchupProgramItem;

import we.a_2;
import we.c_2;

public final class CatchupScreenAction implements a_2 {
    public final int kind;
    public final c_2 callback;
    public final CatchupProgramItem item;

    public CatchupScreenAction(c_2 callback, CatchupProgramItem item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CatchupScreenKt$CatchupScreen$2$2$4$2$1$1$1.openCatchupProgramItem(this.callback, this.item);
            case 1:
                return CatchupScreenKt.notifyProgramClicked(this.callback, this.item);
            case 2:
                return CatchupScreenKt.notifyProgramOpened(this.callback, this.item);
            // Kind values above 3 or below 0 also land here.
            default:
                return CatchupScreenKt.notifyProgramSelected(this.callback, this.item);
        }
    }
}
