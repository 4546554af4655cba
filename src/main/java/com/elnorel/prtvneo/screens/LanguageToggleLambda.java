/*
 * Reads one boolean from the captured LanguageScreen and boxes it. Kind 0 returns
 * LanguageScreen.isTVOf and any other kind returns fromSettingsOf. The value is read at each
 * invoke(), not at construction.
 */
package com.elnorel.prtvneo.screens;

import kotlin.jvm.functions.Function0;

// Shared lambda class; kind selects which body runs.
public final class LanguageToggleLambda implements Function0 {
    public final int kind;
    public final LanguageScreen model;

    public LanguageToggleLambda(LanguageScreen languageScreen, int kind) {
        this.kind = kind;
        this.model = languageScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(LanguageScreen.isTVOf(this.model));
            default:
                return Boolean.valueOf(LanguageScreen.fromSettingsOf(this.model));
        }
    }
}
