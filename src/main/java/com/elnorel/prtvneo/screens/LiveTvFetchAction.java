/*
 * Defers a live TV data fetch. The constructor stores an id, three states and an enabled flag, and
 * each invoke passes them unchanged to LiveTvScreenKt.fetchLiveTvData and returns its result.
 */
package com.elnorel.prtvneo.screens;

import s0.i2_2;
import s0.w0_2;
import we.a_2;

public final class LiveTvFetchAction implements a_2 {
    public final Integer id;
    public final i2_2 first;
    public final i2_2 second;
    public final boolean enabled;
    public final i2_2 state;

    /**
     * The two w0_2 arguments are stored in i2_2-typed fields.
     */
    public LiveTvFetchAction(Integer id, w0_2 first, w0_2 second, boolean enabled, i2_2 state) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return LiveTvScreenKt.fetchLiveTvData(this.id, this.first, this.second, this.enabled, this.state);
    }
}
