/*
 * Pairs an a_2 callback with an index and forwards both, plus the composer and changed arguments
 * of invoke, to one of four renderers. Kind 0 renders the coming-soon guide, 1 the premium empty
 * state, 2 the speed test header, and any other value the speed test screen.
 */
package com.elnorel.prtvneo.screens;

import s0.n_2;
import we.a_2;
import we.e_2;

public final class ScreenPairAction implements e_2 {
    public final int kind;
    public final a_2 callback;
    public final int index;

    public ScreenPairAction(a_2 callback, int index, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                return MainScreenKt.showComingSoonGuide(this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
            case 1:
                return ProfilePickerScreenKt.renderPremiumEmptyState(this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
            case 2:
                return SpeedTestScreenKt.speedHeaderEntry(this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
            // changed is unboxed here as in every case, so a null value throws
            // NullPointerException.
            default:
                return SpeedTestScreenKt.speedTestNativeScreen(this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
        }
    }
}
