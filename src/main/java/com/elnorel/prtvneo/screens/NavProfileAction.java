/*
 * Binds a model and an index to one of three renderers that also receive the composer and changed
 * arguments of invoke. Kinds 0 and 1 build the nav graph host or the overlay, and any other kind
 * builds the profile picker screen.
 */
package com.elnorel.prtvneo.screens;

import m7.e0_2;
import s0.n_2;
import we.e_2;

public final class NavProfileAction implements e_2 {
    public final int kind;
    public final e0_2 model;
    public final int index;

    public NavProfileAction(e0_2 model, int index, int kind) {
        this.kind = kind;
        this.model = model;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                // changed is unboxed here, so it must be a non-null Integer.
                return NavGraphKt.buildNavGraphHost(this.model, this.index, (n_2) composer, ((Integer) changed).intValue());
            case 1:
                return NavGraphKt.buildNavGraphOverlay(this.model, this.index, (n_2) composer, ((Integer) changed).intValue());
            default:
                return ProfilePickerScreenKt.renderProfilePickerScreen(this.model, this.index, (n_2) composer, ((Integer) changed).intValue());
        }
    }
}
