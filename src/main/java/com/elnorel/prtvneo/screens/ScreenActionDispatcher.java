/*
 * A no-argument action that hands one stored callback to a back, close, confirm, dismiss or select
 * handler on one of many screens, chosen by mode. Modes 0 to 27 are listed explicitly, and any
 * other value, negative ones included, reaches SpeedTestScreenKt.handleClose. Each case passes
 * only the callback, and the instance returns whatever that handler returns.
 */
package com.elnorel.prtvneo.screens;

import we.a_2;

public final class ScreenActionDispatcher implements a_2 {
    public final a_2 callback;
    /**
     * The numbering groups handlers by screen. Modes 0 and 1 are the premium PIN dialog, 2 and 3
     * the actor overlay, and 8 to 12 the main screen; mode 4, for example, calls
     * CatchupScreenKt.handleBack.
     */
    public final int mode;

    public ScreenActionDispatcher(int mode, a_2 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Renumbering a case changes which handler every instance built with that mode reaches.
        switch (this.mode) {
            case 0:
                return ProfilePickerScreenKt$PremiumPinDialog$2.handleDismiss(this.callback);
            case 1:
                return ProfilePickerScreenKt$PremiumPinDialog$2$3$3.handleConfirm(this.callback);
            case 2:
                return ActorResultOverlayKt.handleClose(this.callback);
            case 3:
                return ActorResultOverlayKt.handleBack(this.callback);
            case 4:
                return CatchupScreenKt.handleBack(this.callback);
            case 5:
                return CatchupScreenKt.handleClose(this.callback);
            case 6:
                return LiveTvScreenKt.handleBack(this.callback);
            case 7:
                return LiveTvScreenKt.handleClose(this.callback);
            case 8:
                return MainScreenKt.handleBack(this.callback);
            case 9:
                return MainScreenKt.handleClose(this.callback);
            case 10:
                return MainScreenKt.handleConfirm(this.callback);
            case 11:
                return MainScreenKt.handleDismiss(this.callback);
            case 12:
                return MainScreenKt.handleSelect(this.callback);
            case 13:
                return MasterSearchScreenKt.handleBack(this.callback);
            case 14:
                return MasterSearchScreenKt.handleClose(this.callback);
            case 15:
                return MovieDetailsScreenKt.handleBack(this.callback);
            case 16:
                return MoviesScreenKt.handleBack(this.callback);
            case 17:
                return MoviesScreenKt.handleClose(this.callback);
            case 18:
                return MoviesScreenKt.handleConfirm(this.callback);
            case 19:
                return PlayerHostScreenKt.handleBack(this.callback);
            case 20:
                return PlayerHostScreenKt.handleClose(this.callback);
            case 21:
                return ProfilePickerScreenKt.handleBack(this.callback);
            case 22:
                return ProfilePickerScreenKt.handleClose(this.callback);
            case 23:
                return SerialDetailsScreenKt.handleBack(this.callback);
            case 24:
                return SerialListScreenKt.handleBack(this.callback);
            case 25:
                return SettingsScreenKt.handleBack(this.callback);
            case 26:
                return SettingsScreenKt.handleClose(this.callback);
            case 27:
                return SpeedTestScreenKt.handleBack(this.callback);
            // Covers mode 28 and every value outside 0 to 27.
            default:
                return SpeedTestScreenKt.handleClose(this.callback);
        }
    }
}
