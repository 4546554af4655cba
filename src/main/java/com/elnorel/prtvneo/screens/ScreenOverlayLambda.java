/*
 * Forwards a captured String and int, then the Composer and Integer given to invoke(), to one of
 * three targets. Kind 0 calls MainScreenKt.showSectionHeader, kind 1 calls
 * PlayerHostScreenKt.techPill and any other kind calls techPillBadge.
 */
package com.elnorel.prtvneo.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Shared lambda class; kind selects which body runs.
public final class ScreenOverlayLambda implements Function2 {
    public final int kind;
    public final int model;
    public final String second;

    public ScreenOverlayLambda(String str, int model, int kind) {
        this.kind = kind;
        this.second = str;
        this.model = model;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Unboxing p2 before the switch means a null Integer throws for every kind.
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        switch (this.kind) {
            case 0:
                return MainScreenKt.showSectionHeader(this.second, this.model, composer, intValue);
            case 1:
                return PlayerHostScreenKt.techPill(this.second, this.model, composer, intValue);
            default:
                return PlayerHostScreenKt.techPillBadge(this.second, this.model, composer, intValue);
        }
    }
}
