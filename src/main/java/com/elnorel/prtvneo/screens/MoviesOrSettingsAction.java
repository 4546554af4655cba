/*
 * Stores the arguments of one of two PIN actions and runs it on a no-argument invoke. Kind 0
 * verifies a PIN on the movies screen and kind 1 submits one from the settings screen. The untyped
 * sixth and seventh fields hold a w0_2 and a q_2 for kind 0 but a Context and a d0_2 for kind 1,
 * so each constructor sets the kind that matches them.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import com.elnorel.prtvneo.models.SessionManager;

import hf.d0_2;

import m7.q_2;
import s0.w0_2;
import we.a_2;

public final class MoviesOrSettingsAction implements a_2 {
    public final int kind;
    public final Object sixth;
    public final Object seventh;
    public final w0_2 first;
    public final w0_2 second;
    public final SessionManager third;
    public final w0_2 fourth;
    public final w0_2 fifth;

    public MoviesOrSettingsAction(Context context, d0_2 scope, w0_2 first, w0_2 second, SessionManager third, w0_2 fourth, w0_2 fifth) {
        this.kind = 1;
        this.sixth = context;
        this.seventh = scope;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * verifyPin receives these values as first, third, second, fourth, fifth, sixth, seventh,
     * which follows the field roles rather than this parameter order.
     */
    public MoviesOrSettingsAction(w0_2 first, SessionManager third, w0_2 second, w0_2 fourth, w0_2 fifth, w0_2 sixth, q_2 seventh) {
        this.kind = 0;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MoviesScreenKt$MoviesScreen$5.verifyPin(this.first, this.third, this.second, this.fourth, this.fifth, (w0_2) this.sixth, (q_2) this.seventh);
            default:
                return SettingsScreenKt$SettingsScreen$5$5$8.submitPin((Context) this.sixth, (d0_2) this.seventh, this.first, this.second, this.third, this.fourth, this.fifth);
        }
    }
}
