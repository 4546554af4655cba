/*
 * Wraps three no-argument live TV actions that share two untyped slots and a flag. Kinds 0 and 1
 * move focus using two p_2 values. The context constructor sets kind 2, so invoke applies the live
 * TV layer with a Context and a state.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import j1.p_2;
import s0.i2_2;
import s0.w0_2;
import we.a_2;

public final class LiveTvPairAction implements a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public LiveTvPairAction(boolean flag, p_2 first, p_2 second, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind at 2, the only kind whose branch reads first as a Context and second as a state.
     */
    public LiveTvPairAction(Context context, w0_2 state, boolean flag) {
        this.kind = 2;
        this.first = context;
        this.second = state;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    p_2 first = (p_2) this.first;
                    p_2 second = (p_2) this.second;
                    return LiveTvScreenKt.focusChannelPair(this.flag, first, second);
                }
            case 1:
                {
                    p_2 first = (p_2) this.first;
                    p_2 second = (p_2) this.second;
                    return LiveTvScreenKt.focusCategoryPair(this.flag, first, second);
                }
            default:
                // second is stored from a w0_2 but read back here as i2_2.
                return LiveTvScreenKt.applyLiveTvLayer((Context) this.first, (i2_2) this.second, this.flag);
        }
    }
}
