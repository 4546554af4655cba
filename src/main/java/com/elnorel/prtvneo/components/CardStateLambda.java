/*
 * Holds a selection node and a selector v, and routes one incoming argument to one of four focus
 * handlers. Values 0 and 2 update focus state from a focus snapshot, for series and VOD cards.
 * Value 1 and any other value apply a scale inside a graphics layer scope.
 */
package com.elnorel.prtvneo.components;

import com.elnorel.prtvneo.ui.components.VodCardKt;

import focus.FocusSnapshot;

import graphics.LayerScope;

import lambdas.KeyListener;

import runtime.SelectionNode;

public final class CardStateLambda implements KeyListener {
    public final SelectionNode state;
    public final int v;
    public CardStateLambda(int v, SelectionNode state) {
        this.v = v;
        this.state = state;
    }


    @Override
    public final Object invoke(Object p0) {
        // Values above 3, and negative values, take the default branch, so p0 must be a LayerScope
        // for them.
        switch (v) {
            case 0: return SeriesCardKt.updateFocusState(state, (FocusSnapshot) p0);
            case 1: return SeriesCardKt.applyFocusScale(state, (LayerScope) p0);
            case 2: return VodCardKt.handleFocusChanged(state, (FocusSnapshot) p0);
            default: return VodCardKt.applyGraphicsLayerScale(state, (LayerScope) p0);
        }
    }
}
