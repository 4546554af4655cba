/*
 * One-argument callback that shares a single w0_2 state. An id of 0 passes the argument, cast to
 * s_2, to ModeSelectActivityKt.onFirstFocusChanged; any other id passes it to
 * onSecondFocusChanged.
 */
package com.elnorel.prtvneo.activities;

import j1.s_2;

import s0.w0_2;

public final class ModeSelectFunction implements we.c_2 {

    public final int classId;

    public ModeSelectFunction(int classId, w0_2 state) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return ModeSelectActivityKt.onFirstFocusChanged(this.state, (s_2) obj);
            default:
                return ModeSelectActivityKt.onSecondFocusChanged(this.state, (s_2) obj);
        }
    }

    public final w0_2 state;
}
