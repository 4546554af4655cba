/*
 * Routes one argument to one of ten callbacks in the language, channel guide, live TV, login,
 * player host, radio player and speed test screens. Each case casts the captured Object to its own
 * type, for example LanguageScreen for kind 0, Activity for kind 3 and WebView for any kind
 * outside 0 to 8. The argument is cast too, so a mismatch only shows up as a ClassCastException
 * when invoke() runs.
 */
package com.elnorel.prtvneo.screens;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectScope;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.auth.AuthResult;
import com.elnorel.prtvneo.models.B2CChannelItem;
import com.elnorel.prtvneo.utils.AppLanguage;
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel;

import kotlin.jvm.functions.Function1;

// Shared lambda class; kind selects which body runs.
public final class ScreenCallbackLambda implements Function1 {
    public final int kind;
    /**
     * Typed as Object so that one class can carry all ten captures. The constructor does no check,
     * so the chosen kind decides which type this must hold.
     */
    public final Object model;

    public ScreenCallbackLambda(Object obj, int kind) {
        this.kind = kind;
        this.model = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LanguageScreen$onCreate$1.$makeLanguageTriggers$lambda$52$lambda$51((LanguageScreen) this.model, (AppLanguage) obj);
            case 1:
                return ChannelGuideV3ScreenKt.ChannelGuideV3Screen$lambda$123$lambda$122$lambda$121$setDayOffset((s0.t0_2) this.model, (Integer) obj);
            case 2:
                return LiveTvScreenKt.matchesChannel((Integer) this.model, (B2CChannelItem) obj);
            case 3:
                return LiveTvScreenKt.activityDisposableEffect((Activity) this.model, (DisposableEffectScope) obj);
            case 4:
                // The cast to Void accepts a null obj, which this case passes on together with the
                // captured String.
                return LoginScreen.LoginScreen$lambda$35((String) this.model, (Void) obj);
            case 5:
                return LoginScreen.onAuthSuccess((LoginScreen) this.model, (AuthResult) obj);
            case 6:
                return PlayerHostScreenKt._init_$lambda$21$lambda$18((PlayerHostViewModel) this.model, (Context) obj);
            case 7:
                return RadioPlayerScreenKt.PlayerSection$lambda$80$lambda$79$keepScreenOnEffect((Window) this.model, (DisposableEffectScope) obj);
            case 8:
                return RadioPlayerScreenKt.PlayerSection$lambda$80$lambda$79$releasePlayerEffect((SimpleExoPlayer) this.model, (DisposableEffectScope) obj);
            default:
                return SpeedTestScreenKt.WebViewSpeedTest$lambda$131$createWebView((WebView) this.model, (Context) obj);
        }
    }
}
