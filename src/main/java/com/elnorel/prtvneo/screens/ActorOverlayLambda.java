/*
 * Forwards a captured actor, a j1.p_2 value, a callback and changedFlags, followed by the Composer
 * and Integer given to invoke(), to ActorResultOverlayKt. Kind 0 goes to invokeActorCardLandscape
 * and any other kind goes to invokeActorCardPortrait.
 */
package com.elnorel.prtvneo.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared lambda class; kind selects which body runs.
public final class ActorOverlayLambda implements Function2 {
    /**
     * Captured once at construction and passed on unchanged with every call. It is separate from
     * the Integer received as p2.
     */
    public final int changedFlags;
    public final int kind;
    public final j1.p_2 third;
    public final RecognizedActor first;
    public final Function0 second;

    public ActorOverlayLambda(RecognizedActor recognizedActor, j1.p_2 third, Function0 callback, int changedFlags, int kind) {
        this.kind = kind;
        this.first = recognizedActor;
        this.third = third;
        this.second = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return ActorResultOverlayKt.invokeActorCardLandscape(this.first, this.third, this.second, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
            default:
                return ActorResultOverlayKt.invokeActorCardPortrait(this.first, this.third, this.second, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
