/*
 * Zero-argument callback that holds two untyped values, receiver and argument, and runs one of
 * sixteen screen actions chosen by selector. Each case casts both values to the types its target
 * expects and returns the target's result. Selectors 0 to 14 map to cases directly, and any other
 * value runs SpeedTestScreenKt.cancelAndLeave. Because the fields are Object, types are only
 * checked when invoke runs, so a constructor call whose values don't fit the chosen case fails
 * later with ClassCastException.
 */
package com.elnorel.prtvneo.screens;

import android.app.Activity;
import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.elnorel.prtvneo.models.B2CChannelItem;
import com.elnorel.prtvneo.models.CoreVodMovie;
import com.elnorel.prtvneo.models.SessionManager;
import com.elnorel.prtvneo.utils.AppLanguage;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel;
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel;

import hf.d0_2;

import j1.f_2;

import m7.q_2;

import s0.i2_2;
import s0.w0_2;

import we.a_2;
import we.c_2;

public final class ScreenActionLambda implements a_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	/**
	 * Its concrete type depends on selector; for example, a c_2 for 0, 8 and 9, or a Context for 1
	 * and 13. It is the target's first argument in every case except 6.
	 */
	public final Object receiver;
	public final Object argument;

	public ScreenActionLambda(int selector, Object receiver, Object argument) {
		this.selector = selector;
		this.receiver = receiver;
		this.argument = argument;
	}

	@Override
	public final Object invoke() {
		switch (selector) {
			case 0:
				return ChannelGuideV3ScreenKt.onDayOptionClick((c_2) receiver, (DayOption) argument);
			case 1:
				return MainScreenKt$AcumLaTvHero$4$2$1.openPlayer((Context) receiver, (LiveNowItem) argument);
			case 2:
				return MainScreenKt$HeroCarousel$3$2.openMovieDetails((CoreVodMovie) receiver, (q_2) argument);
			case 3:
				return MainScreenKt$HeroCarousel$3$2.toggleListaMeaOnClick((CoreVodMovie) receiver, (ListaMeaViewModel) argument);
			case 4:
				return MoviesScreenKt$VodSearchDialog$2.performSearchAndClearFocus((f_2) receiver, (w0_2) argument);
			case 5:
				return PlayerHostScreenKt$PlayerHostScreen$14$8.toggleFavoriteClicked((i2_2) receiver, (PlayerHostViewModel) argument);
			case 6:
				// The roles are reversed here: the Context comes from argument and the channel
				// item from receiver, whereas case 1 reads the Context from receiver.
				return RadioScreenKt$RadioItem$1.openRadioPlayer((Context) argument, (B2CChannelItem) receiver);
			case 7:
				return SettingsScreenKt$SettingsScreen$5$2.launchLoadNewList((d0_2) receiver, (Context) argument);
			case 8:
				return ChannelGuideV3ScreenKt.handleChannelTap((c_2) receiver, (B2CChannelItem) argument);
			case 9:
				return LanguageScreenKt.selectLanguage((c_2) receiver, (AppLanguage) argument);
			case 10:
				return LiveTvScreenKt.verifySessionPin((SessionManager) receiver, (w0_2) argument);
			case 11:
				return LiveTvScreenKt.onScreenStateAction((d0_2) receiver, (w0_2) argument);
			case 12:
				return MainScreenKt.onActivityContextReady((Activity) receiver, (Context) argument);
			case 13:
				return MainScreenKt.onMainScreenContextState((Context) receiver, (w0_2) argument);
			case 14:
				return RadioPlayerScreenKt.togglePlayback((w0_2) receiver, (SimpleExoPlayer) argument);
			default:
				return SpeedTestScreenKt.cancelAndLeave((a_2) receiver, (w0_2) argument);
		}
	}
}
