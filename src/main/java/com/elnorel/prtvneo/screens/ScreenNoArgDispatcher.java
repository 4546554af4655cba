/*
 * Zero-argument callback that passes its single w0_2 state to one of thirty handlers chosen by
 * selector and returns that handler's result. The handlers live in the login, main, movies, player
 * host, radio, serial list and settings screen classes. Selectors 0 to 28 each map to one case;
 * every other value, including a negative one, runs MoviesScreenKt.hideSearchDialog instead of
 * throwing, so an out-of-range selector still calls a handler.
 */
package com.elnorel.prtvneo.screens;

import s0.w0_2;

import we.a_2;

public final class ScreenNoArgDispatcher implements a_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	/**
	 * The only captured value; every case hands this same instance to its target.
	 */
	public final w0_2 state;

	public ScreenNoArgDispatcher(int selector, w0_2 state) {
		this.selector = selector;
		this.state = state;
	}

	@Override
	public final Object invoke() {
		switch (selector) {
			case 0:
				return LoginScreen$onCreate$4.onPasswordVisibilityToggled(state);
			case 1:
				// Cases 1 and 2 call dismissComingSoonDialog on two different nested classes, so
				// they are separate handlers despite sharing a name.
				return MainScreenKt$MainScreen$11$4.dismissComingSoonDialog(state);
			case 2:
				return MainScreenKt$MainScreen$13$6.dismissComingSoonDialog(state);
			case 3:
				return MoviesScreenKt$MoviesScreen$3$1$1.openSearchDialog(state);
			case 4:
				return PlayerHostScreenKt$PlayerHostScreen$14$10.onDismissEpgDialog(state);
			case 5:
				// Cases 5 and 6 likewise reach two distinct dismissSearchDialog handlers in
				// different nested RadioScreen classes.
				return RadioScreenKt$RadioScreen$5$3.dismissSearchDialog(state);
			case 6:
				return RadioScreenKt$RadioScreen$5$4.dismissSearchDialog(state);
			case 7:
				return SerialListScreenKt$SerialListScreen$8$1$1.showSearchDialog(state);
			case 8:
				return SettingsScreenKt$SettingsScreen$5$2.showPremiumDialog(state);
			case 9:
				return SettingsScreenKt$SettingsScreen$5$2.dismissPremiumDialog(state);
			case 10:
				return SettingsScreenKt$SettingsScreen$5$2$5.dismissLogoutDialog(state);
			case 11:
				return SettingsScreenKt$SettingsScreen$5$4.onMatchRateToggled(state);
			case 12:
				return SettingsScreenKt$SettingsScreen$5$4.onPremiumOpened(state);
			case 13:
				return SettingsScreenKt$SettingsScreen$5$4.onPremiumDismissed(state);
			case 14:
				return SettingsScreenKt$SettingsScreen$5$4$9.onSeekDialogDismissed(state);
			case 15:
				return SettingsScreenKt$SettingsScreen$5$5.dismissEnableProfilesDialog(state);
			case 16:
				return SettingsScreenKt$SettingsScreen$5$5.dismissDisableProfilesDialog(state);
			case 17:
				return SettingsScreenKt$SettingsScreen$5$5.openPinDialog(state);
			case 18:
				return SettingsScreenKt$SettingsScreen$5$5$14.hideCategoryList(state);
			case 19:
				return SettingsScreenKt$SettingsScreen$5$5$5.dismissEnableProfilesDialog(state);
			case 20:
				return SettingsScreenKt$SettingsScreen$5$5$9.dismissDialog(state);
			case 21:
				return SettingsScreenKt$SettingsScreen$5$6.showResetDialog(state);
			case 22:
				return SettingsScreenKt$SettingsScreen$5$6.dismissLogoutDialog(state);
			case 23:
				return SettingsScreenKt$SettingsScreen$5$6$6.dismissResetConfirmation(state);
			case 24:
				return SettingsScreenKt$SettingsScreen$5$9.dismissPinDialog(state);
			case 25:
				return MainScreenKt.dismissAcumLaTvDialog(state);
			case 26:
				return MainScreenKt.buildSettingsRoute(state);
			case 27:
				return MainScreenKt.onMainScreenLoaded(state);
			case 28:
				return MainScreenKt.setVisibleState(state);
			default:
				return MoviesScreenKt.hideSearchDialog(state);
		}
	}
}
