/*
 * Stores an index and a w0_2 so that invoke can later set either the selected index (kind 0) or
 * the selected tab (any other kind) on the series details screen.
 */
package com.elnorel.prtvneo.screens;

import s0.w0_2;
import we.a_2;

public final class SerialDetailsIndexAction implements a_2 {
    public final int kind;
    public final int index;
    public final w0_2 owner;

    public SerialDetailsIndexAction(int index, w0_2 owner, int kind) {
        this.kind = kind;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SerialDetailsScreenKt.setSelectedIndex(this.index, this.owner);
            default:
                return SerialDetailsScreenKt.setSelectedTab(this.index, this.owner);
        }
    }
}
