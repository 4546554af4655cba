/*
 * Runs one of seven zero-argument actions on a captured w0_2, chosen by kind, covering the movies,
 * player host, profile picker, radio, serial list and settings screens. Each case returns the
 * target's result directly.
 */
package com.elnorel.prtvneo.screens;

import kotlin.jvm.functions.Function0;

import s0.w0_2;

// Shared lambda class; kind selects which body runs.
public final class NoArgScreenLambda implements Function0 {
    public final int kind;
    public final w0_2 second;

    /**
     * kind is the first argument in this constructor, so callers must match this order rather than
     * the order of similar classes.
     */
    public NoArgScreenLambda(int kind, w0_2 state) {
        this.kind = kind;
        this.second = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MoviesScreenKt.MoviesScreen$lambda$50$resetSearchFlag(this.second);
            case 1:
                return PlayerHostScreenKt.playerHostOverlay$lambda$134$lambda$133(this.second);
            case 2:
                return ProfilePickerScreenKt.AvatarGrid$lambda$37$clearSelectedProfile(this.second);
            case 3:
                return RadioScreenKt.RadioScreen$lambda$17$openSearchDialog(this.second);
            case 4:
                return RadioScreenKt.SearchRadioDialog$lambda$25$dismissSearchDialog(this.second);
            case 5:
                return SerialListScreenKt.SearchSerialDialog$lambda$24$dismissSearchDialog(this.second);
            // Any kind other than 0 through 5, including negatives, runs SettingsScreenKt's
            // dismissPinDialog body.
            default:
                return SettingsScreenKt.SettingsScreen$lambda$86$dismissPinDialog(this.second);
        }
    }
}
