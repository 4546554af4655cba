/*
 * Deferred two-argument call: captures three objects and two ints, then on invoke forwards them
 * with the caller's s0.n_2 and Integer to bindEpgScreen for kind 0 or to showPremiumIconButton for
 * any other kind.
 */
package com.elnorel.prtvneo.screens;

import java.util.List;
import java.util.Map;

import we.e_2;

public final class EpgMainPairAction implements e_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int count;
    public final int index;

    public EpgMainPairAction(Object first, Object second, Object third, int count, int index, int kind) {
        this.kind = kind;
        this.first = first; this.second = second; this.third = third; this.count = count; this.index = index;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            // o2 is unboxed, so a null second argument throws NullPointerException, and the
            // captured objects must match this branch's casts or ClassCastException is thrown.
            case 0: return EpgScreenKt.bindEpgScreen((List) first, (Map) second, (e1.p_2) third, count, index, (s0.n_2) o1, ((Integer) o2).intValue());
            default: return MainScreenKt.showPremiumIconButton((e_2) first, (we.a_2) second, (j1.p_2) third, count, index, (s0.n_2) o1, ((Integer) o2).intValue());
        }
    }
}
