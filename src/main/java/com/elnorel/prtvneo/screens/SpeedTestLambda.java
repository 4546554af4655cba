/*
 * Passes a captured SpeedState and int, together with the Composer and Integer from invoke(), to
 * one of three SpeedTestScreenKt functions. Kind 0 goes to infoLines, kind 1 to metricsRow and any
 * other kind to statusLine.
 */
package com.elnorel.prtvneo.screens;

import androidx.compose.runtime.Composer;

import com.elnorel.prtvneo.speedtest.SpeedState;

import kotlin.jvm.functions.Function2;

// Shared lambda class; kind selects which body runs.
public final class SpeedTestLambda implements Function2 {
    public final int kind;
    public final int model;
    public final SpeedState second;

    public SpeedTestLambda(SpeedState speedState, int model, int kind) {
        this.kind = kind;
        this.second = speedState;
        this.model = model;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both arguments are cast and unboxed before the switch, so a wrong type or a null p2
        // fails the same way whichever kind is set.
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        switch (this.kind) {
            case 0:
                return SpeedTestScreenKt.infoLines(this.second, this.model, composer, intValue);
            case 1:
                return SpeedTestScreenKt.metricsRow(this.second, this.model, composer, intValue);
            default:
                return SpeedTestScreenKt.statusLine(this.second, this.model, composer, intValue);
        }
    }
}
