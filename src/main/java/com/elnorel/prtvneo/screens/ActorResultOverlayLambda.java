/*
 * Holds a list and a state object, and when invoked with a scope and a boxed float it passes all
 * four values to renderResults and returns what renderResults returns.
 */
package com.elnorel.prtvneo.screens;

import java.util.List;

import s0.w0_2;

import we.e_2;

public final class ActorResultOverlayLambda implements e_2 {
    public final List list;
    public final w0_2 state;

    public ActorResultOverlayLambda(w0_2 state, List list) {
        this.list = list;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object value) {
        // The second argument must be a Float; any other type fails the cast before renderResults
        // runs.
        return ActorResultOverlayKt$ActorResultOverlay$5$3$1$1$1.renderResults(this.list, this.state, (x1.q_2) scope, ((Float) value).floatValue());
    }
}
