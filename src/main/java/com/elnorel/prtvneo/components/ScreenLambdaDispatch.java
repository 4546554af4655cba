/*
 * Captures one int and a selector so that one of seven screen composables can be re-invoked with a
 * composer context and an int. Every target receives arg first, then p0 cast to ComposerContext,
 * then p1 unboxed to int.
 */
package com.elnorel.prtvneo.components;

import com.elnorel.prtvneo.screens.ChannelGuideV3ScreenKt;
import com.elnorel.prtvneo.screens.GhidTvTestScreenKt;
import com.elnorel.prtvneo.screens.LiveTvScreenKt;
import com.elnorel.prtvneo.screens.PlayerHostScreenKt;
import com.elnorel.prtvneo.screens.ProfilePickerScreenKt;
import com.elnorel.prtvneo.screens.XcEpgScreenKt;

import lambdas.BiCallback;

import runtime.ComposerContext;

/**
 * Two-argument lambda that restarts a screen composable chosen by {@link #type}.
 */
public final class ScreenLambdaDispatch implements BiCallback {
    /**
     * Passed unchanged as the first argument of every target; it is separate from the int that
     * arrives in p1.
     */
    public final int arg;
    public final int type;
    public ScreenLambdaDispatch(int arg, int type) {
        this.type = type;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Types 0 to 5 map, in order, to the list section's premium empty state, the channel
        // guide, the guide test, live TV, the player host and the profile picker. 6 and any other
        // value reach the XC EPG screen.
        switch (type) {
            case 0: return ListaMeaSectionKt.premiumEmptyState(arg, (ComposerContext) p0, (int) p1);
            case 1: return ChannelGuideV3ScreenKt.recompose(arg, (ComposerContext) p0, (int) p1);
            case 2: return GhidTvTestScreenKt.recompose(arg, (ComposerContext) p0, (int) p1);
            case 3: return LiveTvScreenKt.recompose(arg, (ComposerContext) p0, (int) p1);
            case 4: return PlayerHostScreenKt.recompose(arg, (ComposerContext) p0, (int) p1);
            case 5: return ProfilePickerScreenKt.recompose(arg, (ComposerContext) p0, (int) p1);
            default: return XcEpgScreenKt.recompose(arg, (ComposerContext) p0, (int) p1);
        }
    }
}
