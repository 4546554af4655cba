/*
 * A no-argument action that forwards three stored values to one of seven handlers, picked by mode.
 * The handlers are on the player host, settings, live TV, main and serial details screens. Four
 * constructors fill the same three fields: the generic one takes any mode, and the others fix
 * modes 1, 2 and 3. The fields are typed loosely, so each branch casts them back, and a mode
 * paired with the wrong kinds of values fails at the cast.
 */
package com.elnorel.prtvneo.screens;

import android.app.Activity;
import android.content.Context;

import com.elnorel.prtvneo.models.SessionManager;
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel;

import hf.d0_2;

import nf.e_2;

import s0.i2_2;
import s0.w0_2;

import we.a_2;

public final class PlayerHostActionLambda implements a_2 {
    public final Object first;
    public final Object second;
    public final int mode;
    /**
     * Typed i2_2 yet assigned w0_2 arguments, so every w0_2 is an i2_2. Branches cast it back to
     * w0_2 where the handler needs that type.
     */
    public final i2_2 third;

    public PlayerHostActionLambda(Object first, Object second, w0_2 third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores the context in second and the state in first, matching the order that
     * handleContextAction reads in mode 1.
     */
    public PlayerHostActionLambda(Context context, i2_2 state, i2_2 otherState) {
        this.mode = 1;
        this.second = context;
        this.first = state;
        this.third = otherState;
    }

    public PlayerHostActionLambda(w0_2 thirdState, w0_2 firstState, w0_2 secondState) {
        this.mode = 2;
        this.third = thirdState;
        this.first = firstState;
        this.second = secondState;
    }

    public PlayerHostActionLambda(SessionManager sessionManager, w0_2 thirdState, w0_2 secondState) {
        this.mode = 3;
        this.first = sessionManager;
        this.third = thirdState;
        this.second = secondState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return PlayerHostScreenKt$PlayerHostScreen$14$8.updateFromViewModel((i2_2) this.first, (PlayerHostViewModel) this.second, (w0_2) this.third);
            case 1:
                // third is passed here without a cast, unlike in the other branches.
                return PlayerHostScreenKt$PlayerHostScreen$14$8.handleContextAction((Context) this.second, (i2_2) this.first, this.third);
            case 2:
                return SettingsScreenKt$SettingsScreen$5$5.toggleStates((w0_2) this.third, (w0_2) this.first, (w0_2) this.second);
            case 3:
                return SettingsScreenKt$SettingsScreen$5$5.updateSession((SessionManager) this.first, (w0_2) this.third, (w0_2) this.second);
            case 4:
                return LiveTvScreenKt.launchFocusRequest((d0_2) this.first, (j1.p_2) this.second, (w0_2) this.third);
            case 5:
                return MainScreenKt.handleExit((Context) this.first, (Activity) this.second, (w0_2) this.third);
            // Modes 4, 5 and any value of 6 or more come only from the generic constructor. The
            // default branch casts first to a_2 and second to e_2 for the scroll action.
            default:
                return SerialDetailsScreenKt.launchScrollAction((a_2) this.first, (e_2) this.second, (w0_2) this.third);
        }
    }
}
