/*
 * Captures a boolean and a target object so that a screen action can run later with no arguments.
 * invoke switches on type to one of nine static handlers across the list section, live TV, master
 * search and player host screens. Types 0 to 7 cast the target to StateHolder. Type 8 and every
 * other unlisted value cast it to SessionManager.
 */
package com.elnorel.prtvneo.components;

import com.elnorel.prtvneo.models.SessionManager;
import com.elnorel.prtvneo.screens.LiveTvScreenKt;
import com.elnorel.prtvneo.screens.MasterSearchScreenKt;
import com.elnorel.prtvneo.screens.PlayerHostScreenKt;

import lambdas.Callback;

import runtime.StateHolder;

/**
 * No-argument lambda that applies a flag to a target chosen by {@link #type}.
 */
public final class DeferredScreenAction implements Callback {
    /**
     * Passed unchanged as the first argument to every handler.
     */
    public final boolean java;
    /**
     * Its expected runtime type depends on type: StateHolder for 0 to 7, SessionManager otherwise.
     */
    public final Object parentClass;
    public final int type;
    public DeferredScreenAction(int type, Object target, boolean z) {
        this.type = type;
        this.java = z;
        this.parentClass = target;
    }


    @Override
    public final Object invoke() {
        switch (type) {
            case 0: return ListaMeaSectionKt.filterAdultMovies(java, (StateHolder) parentClass);
            case 1: return ListaMeaSectionKt.filterAdultSeries(java, (StateHolder) parentClass);
            case 2: return LiveTvScreenKt.onFlagClick(java, (StateHolder) parentClass);
            case 3: return MasterSearchScreenKt.onFlagClick(java, (StateHolder) parentClass);
            case 4: return MasterSearchScreenKt.onFlagDismiss(java, (StateHolder) parentClass);
            case 5: return MasterSearchScreenKt.onFlagConfirm(java, (StateHolder) parentClass);
            case 6: return PlayerHostScreenKt.onFlagClick(java, (StateHolder) parentClass);
            case 7: return PlayerHostScreenKt.onFlagDismiss(java, (StateHolder) parentClass);
            // Any unlisted type lands here, so a stray type paired with a StateHolder target
            // throws ClassCastException.
            default: return LiveTvScreenKt.onSessionFlag(java, (SessionManager) parentClass);
        }
    }
}
