/*
 * Routes its k_2 argument, together with the p_2 it was built with, to
 * ModeSelectActivityKt.applyFocusEnter or applyFocusExit. The choice depends only on the kind
 * fixed at construction.
 */
package com.elnorel.prtvneo.activities;

import j1.k_2;
import j1.p_2;

import we.c_2;

public final class ModeSelectCallback implements c_2 {
    // 0 handles focus entering, any other value focus leaving
    public final int kind;
    public final p_2 owner;

    /**
     * Parameters come as (owner, kind), the reverse of field order. The k_2 cast happens only
     * inside invoke, so a wrong argument type surfaces when the callback fires.
     */
    public ModeSelectCallback(p_2 focusRequester, int n) {
        this.kind = n;
        this.owner = focusRequester;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0: {
                return ModeSelectActivityKt.applyFocusEnter(this.owner, (k_2) object);
            }
            default:
        }
        return ModeSelectActivityKt.applyFocusExit(this.owner, (k_2) object);
    }
}
