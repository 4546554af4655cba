/*
 * Keeps up to seven untyped values and, when invoked with a w_2 argument, casts them for one of
 * three list builders picked by kind. Kind 0 builds main screen content, 1 builds the profile
 * list, and any other kind builds the series episode list. The general constructor takes kind from
 * its caller, who must supply values whose types match that branch's casts, or invoke throws
 * ClassCastException.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import com.elnorel.prtvneo.models.SessionManager;
import com.elnorel.prtvneo.viewmodel.SeriesDetailsViewModel;

import java.util.List;

import j1.p_2;
import m7.e0_2;
import m7.q_2;
import nf.e_2;
import s0.i2_2;
import s0.w0_2;
import we.c_2;

public final class MultiScreenAction implements c_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    public MultiScreenAction(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, w0_2 seventh, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    /**
     * Sets kind 0 and stores seventh out of parameter order, matching the main screen branch that
     * reads it as a q_2 in the third argument position.
     */
    public MultiScreenAction(w0_2 first, p_2 second, q_2 seventh, p_2 third, p_2 fourth, p_2 fifth, p_2 sixth) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.seventh = seventh;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (kind) {
            case 0:
                // first is read as i2_2 here, although the kind 0 constructor takes it as a w0_2.
                return MainScreenKt.buildMainScreenContent((i2_2) this.first, (p_2) this.second, (q_2) this.seventh, (p_2) this.third, (p_2) this.fourth, (p_2) this.fifth, (p_2) this.sixth, (w_2) scope);
            case 1:
                return ProfilePickerScreenKt.buildProfileList((w0_2) this.first, (w0_2) this.second, (List) this.third, (SessionManager) this.fourth, (e_2) this.fifth, (e0_2) this.sixth, (w0_2) this.seventh, (w_2) scope);
            default:
                return SerialDetailsScreenKt.SeriesEpisodeList((List) this.first, (String) this.second, (String) this.third, (String) this.fourth, (SeriesDetailsViewModel) this.fifth, (w0_2) this.sixth, (w0_2) this.seventh, (w_2) scope);
        }
    }
}
