/*
 * Packs three captured objects and an int so that one of five content composables can be re-run
 * with a composer context and an int. The fields are held with loose types, and invoke casts them
 * according to type. The same slot carries different things per branch. controller can be a view
 * model, a string, a callback, an update bridge or an update manager. isPremium can be a
 * KeyListener, a Callback or a List. Callers must pair each type with matching objects, or a
 * ClassCastException is thrown only when invoke runs.
 */
package com.elnorel.prtvneo.components;

import com.elnorel.prtvneo.screens.ProfilePickerScreenKt;
import com.elnorel.prtvneo.screens.SerialListScreenKt;
import com.elnorel.prtvneo.update.UpdateBridge;
import com.elnorel.prtvneo.utils.UpdateManager;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel;

import functions.AnyFunction;

import java.util.List;

import lambdas.BiCallback;
import lambdas.Callback;
import lambdas.KeyListener;

import runtime.ComposerContext;

/**
 * Two-argument lambda that restarts a content composable chosen by {@link #type}.
 */
public final class ScreenContentLambda implements BiCallback {
    public final int type;
    public final Object controller;
    public final Object isPremium;
    public final AnyFunction homeRepository;
    public final int ti;
    /**
     * Used where homeRepository is a KeyListener; the assignment to the AnyFunction field requires
     * KeyListener to be assignable to AnyFunction.
     */
    public ScreenContentLambda(Object controller, Object isPremium, KeyListener homeRepository, int ti, int type) {
        this.type = type;
        this.controller = controller;
        this.isPremium = isPremium;
        this.homeRepository = homeRepository;
        this.ti = ti;
    }

    /**
     * Fills the same five fields as the other constructor; the two differ only in the declared
     * parameter types.
     */
    public ScreenContentLambda(Object controller, AnyFunction homeRepository, AnyFunction isPremium, int ti, int type) {
        this.type = type;
        this.controller = controller;
        this.homeRepository = homeRepository;
        this.isPremium = isPremium;
        this.ti = ti;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Type 0 is the list section, 1 the profile picker, 2 the serial list, 3 the update bridge
        // dialog, and any other value the update manager dialog.
        switch (type) {
            case 0: return ListaMeaSectionKt.listaMeaSection((ListaMeaViewModel) controller,
                    (KeyListener) homeRepository,
                    (KeyListener) isPremium,
                    ti, (ComposerContext) p0, (int) p1);
            // Cases 1 and 2 pass isPremium before homeRepository, the reverse of case 0.
            case 1: return ProfilePickerScreenKt.recomposeWithCallbacks((String) controller,
                    (Callback) isPremium,
                    (KeyListener) homeRepository,
                    ti, (ComposerContext) p0, (int) p1);
            case 2: return SerialListScreenKt.recomposeList((Callback) controller,
                    (List) isPremium,
                    (KeyListener) homeRepository,
                    ti, (ComposerContext) p0, (int) p1);
            // Here and in the default branch, homeRepository goes before isPremium, so both are
            // Callbacks in that order.
            case 3: return UpdateBridge.showUpdateDialog((UpdateBridge) controller, (Callback) homeRepository,
                    (Callback) isPremium, ti, (ComposerContext) p0, (int) p1);
            default: return UpdateManager.invokeUpdateDialog((UpdateManager) controller,
                    (Callback) homeRepository,
                    (Callback) isPremium,
                    ti, (ComposerContext) p0, (int) p1);
        }
    }
}
