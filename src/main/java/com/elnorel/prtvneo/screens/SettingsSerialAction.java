/*
 * Zero-argument action storing a flag and three Object slots, with kind deciding how the slots are
 * cast and which handler receives them. Kind 0 toggles a live category restriction, kind 1 handles
 * a series poster click, and any other kind starts a speed test; the flag goes last in kind 0 but
 * first in the others.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import c1.t_2;

import com.elnorel.prtvneo.models.SeriesContentItem;
import com.elnorel.prtvneo.models.SessionManager;
import com.elnorel.prtvneo.speedtest.SpeedTestEngine;

import nf.e_2;

import s0.w0_2;

public final class SettingsSerialAction implements we.a_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Callers must place values in first, second and third that match the chosen kind's casts, or
     * invoke throws ClassCastException.
     */
    public SettingsSerialAction(boolean flag, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.flag = flag; this.first = first; this.second = second; this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return SettingsScreenKt$SettingsScreen$5$5.toggleLiveCategoryRestriction((t_2) first, (String) second, (SessionManager) third, flag);
            case 1: return SerialListScreenKt.handlePosterClick(flag, (SeriesContentItem) first, (Context) second, (we.a_2) third);
            default: return SpeedTestScreenKt.startSpeedTest(flag, (e_2) first, (SpeedTestEngine) second, (w0_2) third);
        }
    }
}
