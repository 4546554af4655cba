/*
 * Forwards a captured list, callback and int, together with the Composer and Integer given to
 * invoke(), to ActorResultOverlayKt. Kind 0 goes to invokeResultOverlayEntry and any other kind
 * goes to invokeResultOverlay.
 */
package com.elnorel.prtvneo.screens;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared lambda class; kind selects which body runs.
public final class ActorResultLambda implements Function2 {
    public final int kind;
    public final int model;
    public final Function0 second;
    public final List third;

    public ActorResultLambda(List list, Function0 callback, int model, int kind) {
        this.kind = kind;
        this.third = list;
        this.second = callback;
        this.model = model;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both arguments are cast and unboxed before the switch. A non-Composer p1 or a null p2
        // therefore throws whichever kind is set.
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        switch (this.kind) {
            case 0:
                return ActorResultOverlayKt.invokeResultOverlayEntry(this.third, this.second, this.model, composer, intValue);
            default:
                return ActorResultOverlayKt.invokeResultOverlay(this.third, this.second, this.model, composer, intValue);
        }
    }
}
