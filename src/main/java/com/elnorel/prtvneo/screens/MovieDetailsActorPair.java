/*
 * Captures an actor model and its index for a two-argument invoke that forwards them, with the
 * caller's s0.n_2 and Integer, to recomposeCastAvatar for kind 0 or to castAvatarCompactBlock
 * otherwise.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.viewmodel.ActorUiModel;

import we.e_2;

public final class MovieDetailsActorPair implements e_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final ActorUiModel viewModel;
    public final int index;

    public MovieDetailsActorPair(ActorUiModel actor, int index, int kind) {
        this.kind = kind;
        this.viewModel = actor; this.index = index;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // The second argument is unboxed, so passing null there throws NullPointerException.
        switch (kind) {
            case 0: return MovieDetailsScreenKt.recomposeCastAvatar(viewModel, index, (s0.n_2) o1, ((Integer) o2).intValue());
            default: return MovieDetailsScreenKt.castAvatarCompactBlock(viewModel, index, (s0.n_2) o1, ((Integer) o2).intValue());
        }
    }
}
