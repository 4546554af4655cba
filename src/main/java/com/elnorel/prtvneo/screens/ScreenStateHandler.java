/*
 * One-argument callback that binds a single w0_2 state and routes the incoming value to one of
 * thirty handlers in the login, main, movies, player host, profile picker, radio, serial list and
 * settings screen classes. Selector picks the handler, and the chosen case also decides how the
 * argument is cast: to String, s_2 or a0_2, or unboxed to a Boolean in the default branch.
 * Selectors 0 to 28 map to cases, and every other value runs onAutoplayChanged.
 */
package com.elnorel.prtvneo.screens;

import j1.s_2;

import l1.a0_2;

import s0.w0_2;

import we.c_2;

public final class ScreenStateHandler implements c_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	/**
	 * Shared by every case; for example, cases 6 and 7 both receive it, one paired with an s_2
	 * argument and the other with an a0_2.
	 */
	public final w0_2 state;

	public ScreenStateHandler(int selector, w0_2 state) {
		this.selector = selector;
		this.state = state;
	}

	@Override
	public final Object invoke(Object o) {
		switch (selector) {
			case 0:
				return LoginScreen$onCreate$4.onUsernameChanged(state, (String) o);
			case 1:
				return LoginScreen$onCreate$4.onPasswordChanged(state, (String) o);
			case 2:
				return LoginScreenKt$LoginScreenContent$2.onPasswordFocusChanged(state, (s_2) o);
			case 3:
				return LoginScreenKt$LoginScreenContent$2.onIconFocusChanged(state, (s_2) o);
			case 4:
				return MainScreenKt$AcumLaTvHero$4$2$1.onFocusChanged(state, (s_2) o);
			case 5:
				return MainScreenKt$AcumLaTvHero$4$2$1.scaleOnFocus(state, (a0_2) o);
			case 6:
				return MainScreenKt$ExitAppDialog$1.onFocusNoChanged(state, (s_2) o);
			case 7:
				return MainScreenKt$ExitAppDialog$1.scaleNoButton(state, (a0_2) o);
			case 8:
				return MainScreenKt$ExitAppDialog$1.onFocusYesChanged(state, (s_2) o);
			case 9:
				return MainScreenKt$ExitAppDialog$1.scaleYesButton(state, (a0_2) o);
			case 10:
				// Cases 10 to 17 alternate argument types: the even cases pass an a0_2 and the odd
				// cases pass an s_2 to MainScreenKt$HeroMovieCard$1.
				return MainScreenKt$HeroMovieCard$1.scaleListButtonOnFocus(state, (a0_2) o);
			case 11:
				return MainScreenKt$HeroMovieCard$1.trackPlayButtonFocus(state, (s_2) o);
			case 12:
				return MainScreenKt$HeroMovieCard$1.scalePlayButtonOnFocusAlt(state, (a0_2) o);
			case 13:
				return MainScreenKt$HeroMovieCard$1.trackListButtonFocusInline(state, (s_2) o);
			case 14:
				return MainScreenKt$HeroMovieCard$1.scaleListButtonOnFocusAlt(state, (a0_2) o);
			case 15:
				return MainScreenKt$HeroMovieCard$1.trackPlayButtonFocusInline(state, (s_2) o);
			case 16:
				return MainScreenKt$HeroMovieCard$1.scalePlayButtonOnFocus(state, (a0_2) o);
			case 17:
				return MainScreenKt$HeroMovieCard$1.trackListButtonFocus(state, (s_2) o);
			case 18:
				return MoviesScreenKt$MoviesScreen$6.onPinEntered(state, (String) o);
			case 19:
				return MoviesScreenKt$VodSearchDialog$2.onSearchQueryChanged(state, (String) o);
			case 20:
				return PlayerHostScreenKt$PlayerHostScreen$14$11.onCheckedChange(state, (s_2) o);
			case 21:
				return ProfilePickerScreenKt$PremiumPinDialog$2$3$3.updateFocusState(state, (s_2) o);
			case 22:
				return RadioScreenKt$RadioScreen$5$5.updateSearchQuery(state, (String) o);
			case 23:
				return SerialListScreenKt$SearchSerialDialog$2.onSearchQueryChange(state, (String) o);
			case 24:
				return SettingsScreenKt$SettingsScreen$5$10.onCurrentPinChanged(state, (String) o);
			case 25:
				return SettingsScreenKt$SettingsScreen$5$10.onNewPinChanged(state, (String) o);
			case 26:
				return SettingsScreenKt$SettingsScreen$5$10.onConfirmPinChanged(state, (String) o);
			case 27:
				return SettingsScreenKt$SettingsScreen$5$4.onAutoplayCardFocusChanged(state, (s_2) o);
			case 28:
				return SettingsScreenKt$SettingsScreen$5$4.onMatchRateCardFocusChanged(state, (s_2) o);
			default:
				// Any selector above 28 or below 0 ends up here, where the argument must be a
				// non-null Boolean; a String or s_2 throws ClassCastException, and null throws
				// NullPointerException.
				return SettingsScreenKt$SettingsScreen$5$4$2.onAutoplayChanged(state, ((Boolean) o).booleanValue());
		}
	}
}
