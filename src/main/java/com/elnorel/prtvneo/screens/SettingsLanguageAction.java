/*
 * One-argument callback with three constructors, each fixing its own kind and filling count, first
 * and second with different captured values. Kind 0 applies a VOD category restriction using the
 * argument unboxed as a Boolean, kind 1 applies focus neighbours from a language list to a j1.k_2,
 * and kind 2 runs the pager auto-advance effect with an f0_2.
 */
package com.elnorel.prtvneo.screens;

import c1.t_2;

import com.elnorel.prtvneo.models.SessionManager;

import motion.a0_2;
import motion.d_2;

import java.util.List;

import nf.e_2;

import s0.f0_2;

public final class SettingsLanguageAction implements we.c_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final int count;
    public final Object first;
    public final Object second;

    /**
     * Kind 1: count holds the item index and first the language list, both handed to
     * applyFocusNeighbors.
     */
    public SettingsLanguageAction(int index, List langsForChangeKey, qe.a_2 liveLabel) {
        this.kind = 1;
        this.count = index; this.first = langsForChangeKey; this.second = liveLabel;
    }
    /**
     * Kind 0: count holds the position and second the session manager used by
     * applyVodCategoryRestriction.
     */
    public SettingsLanguageAction(t_2 liveCats, int position, SessionManager live) {
        this.kind = 0;
        this.first = liveCats; this.count = position; this.second = live;
    }
    /**
     * Kind 2 reaches the default branch; count carries the int named fetchEpg, passed third to
     * pagerAutoAdvanceEffect.
     */
    public SettingsLanguageAction(e_2 currentTime, d_2 duration, int fetchEpg) {
        this.kind = 2;
        this.first = currentTime; this.second = duration; this.count = fetchEpg;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            // A null argument throws NullPointerException when unboxed here.
            case 0: return SettingsScreenKt$SettingsScreen$5$5.applyVodCategoryRestriction((t_2) first, count, (SessionManager) second, ((Boolean) o).booleanValue());
            case 1: return LanguageScreenKt.applyFocusNeighbors(count, (List) first, (qe.a_2) second, (j1.k_2) o);
            default: return MainScreenKt.pagerAutoAdvanceEffect((e_2) first, (a0_2) second, count, (f0_2) o);
        }
    }
}
