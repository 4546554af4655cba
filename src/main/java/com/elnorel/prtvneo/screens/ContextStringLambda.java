/*
 * Runs one of three actions on a captured Context and String. Kind 0 goes to the settings screen's
 * copySupportCode. Kind 1 and every other kind go to two different launchTrailerYoutube functions
 * in MovieDetailsScreenKt.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import kotlin.jvm.functions.Function0;

// Shared lambda class; kind selects which body runs.
public final class ContextStringLambda implements Function0 {
    public final int kind;
    public final Context model;
    public final String second;

    /**
     * The String is the last constructor argument, yet every target receives it second, after the
     * Context.
     */
    public ContextStringLambda(Context context, int kind, String str) {
        this.kind = kind;
        this.model = context;
        this.second = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SettingsScreenKt$SettingsScreen$5$6$3.SettingsScreen$lambda$152$lambda$150$lambda$149$copySupportCode(this.model, this.second);
            case 1:
                return MovieDetailsScreenKt.PlayerView$lambda$52$launchTrailerYoutube(this.model, this.second);
            default:
                return MovieDetailsScreenKt.PlayerView$lambda$42$launchTrailerYoutube(this.model, this.second);
        }
    }
}
