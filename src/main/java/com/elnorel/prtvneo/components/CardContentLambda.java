/*
 * Wraps a click callback so it can be passed as a no-argument callback. When ti is 0, invoke hands
 * the stored callback to the series-card click helper; for any other value it goes to the VOD-card
 * click helper.
 */
package com.elnorel.prtvneo.components;

import com.elnorel.prtvneo.ui.components.VodCardKt;

import lambdas.Callback;

public final class CardContentLambda implements Callback {
    public final Callback onSeriesClick;
    public final int ti;
    public CardContentLambda(int ti, Callback onSeriesClick) {
        this.ti = ti;
        this.onSeriesClick = onSeriesClick;
    }

    @Override
    public final Object invoke() {
        switch (ti) {
            case 0: return SeriesCardKt.invokeClick(onSeriesClick);
            default: return VodCardKt.invokeOnClick(onSeriesClick);
        }
    }
}
