/*
 * Routes a one-argument call to one of many screen helpers, each given the same stored state
 * object, with the helper picked by a mode number fixed at construction. Most modes cast the
 * argument to a0_2 and apply an alpha, scale, translation or elevation layer. Modes 7 and 9 take a
 * w_2 to build the cast or related lists on the movie details screen. Mode 17 and the default take
 * a d_2 to draw from the state. The caller must pair each mode with an argument of the matching
 * type, or the cast throws ClassCastException.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import l1.a0_2;

import n1.d_2;

import s0.i2_2;

import we.c_2;

public final class CatchupDispatchLambda implements c_2 {
    /**
     * Fixed for the life of the object, so one instance makes the same call every time it is
     * invoked.
     */
    public final int mode;
    public final i2_2 state;

    public CatchupDispatchLambda(i2_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // Any value outside 0 to 22, negative ones included, falls through to the default branch
        // and calls SpeedTestScreenKt.drawFromState. An unexpected mode therefore does not fail
        // here, but it can fail at the d_2 cast.
        switch (this.mode) {
            case 0:
                return ProfilePickerScreenKt$PremiumPinDialog$2$3$3.applyAlphaLayer(this.state, (a0_2) value);
            case 1:
                return CatchupScreenKt.applyAlphaLayer(this.state, (a0_2) value);
            case 2:
                return CatchupScreenKt.applyScaleLayer(this.state, (a0_2) value);
            case 3:
                return CatchupScreenKt.applyTranslationLayer(this.state, (a0_2) value);
            case 4:
                return CatchupScreenKt.applyElevationLayer(this.state, (a0_2) value);
            case 5:
                return MasterSearchScreenKt.applyAlphaLayer(this.state, (a0_2) value);
            case 6:
                return MasterSearchScreenKt.applyScaleLayer(this.state, (a0_2) value);
            case 7:
                // Mode 7 and mode 9 cast the argument to w_2 rather than a0_2. For example, mode 9
                // with a w_2 value builds the related list from this.state.
                return MovieDetailsScreenKt.buildCastList(this.state, (w_2) value);
            case 8:
                return MovieDetailsScreenKt.applyAlphaLayer(this.state, (a0_2) value);
            case 9:
                return MovieDetailsScreenKt.buildRelatedList(this.state, (w_2) value);
            case 10:
                return MovieDetailsScreenKt.applyScaleLayer(this.state, (a0_2) value);
            case 11:
                return MovieDetailsScreenKt.applyTranslationLayer(this.state, (a0_2) value);
            case 12:
                return MoviesScreenKt.applyAlphaLayer(this.state, (a0_2) value);
            case 13:
                return MoviesScreenKt.applyScaleLayer(this.state, (a0_2) value);
            case 14:
                return MoviesScreenKt.applyTranslationLayer(this.state, (a0_2) value);
            case 15:
                return MoviesScreenKt.applyElevationLayer(this.state, (a0_2) value);
            case 16:
                return ProfilePickerScreenKt.applyAlphaLayer(this.state, (a0_2) value);
            case 17:
                return ProfilePickerScreenKt.drawFromState(this.state, (d_2) value);
            case 18:
                return SerialDetailsScreenKt.applyAlphaLayer(this.state, (a0_2) value);
            case 19:
                return SerialDetailsScreenKt.applyScaleLayer(this.state, (a0_2) value);
            case 20:
                return SerialDetailsScreenKt.applyTranslationLayer(this.state, (a0_2) value);
            case 21:
                return SerialListScreenKt.applyAlphaLayer(this.state, (a0_2) value);
            case 22:
                return SerialListScreenKt.applyScaleLayer(this.state, (a0_2) value);
            default:
                return SpeedTestScreenKt.drawFromState(this.state, (d_2) value);
        }
    }
}
