/*
 * Forwards the captured RecognizedActor and the invoke argument, cast to w_2, to
 * ActorResultOverlayKt.addPortraitKnownForItems for kind 0 and to addLandscapeKnownForItems for
 * any other kind.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import kotlin.jvm.functions.Function1;

// Shared lambda class; kind selects which body runs.
public final class ActorLambda implements Function1 {
    public final int kind;
    public final RecognizedActor model;

    public ActorLambda(RecognizedActor recognizedActor, int kind) {
        this.kind = kind;
        this.model = recognizedActor;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a w_2 or null, otherwise the cast throws
                // ClassCastException.
                return ActorResultOverlayKt.addPortraitKnownForItems(this.model, (w_2) obj);
            default:
                return ActorResultOverlayKt.addLandscapeKnownForItems(this.model, (w_2) obj);
        }
    }
}
