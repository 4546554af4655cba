/*
 * One-argument callback that carries a single w0_2 state and, based on selector, dispatches to one
 * of 26 handlers in the settings, actor overlay, channel guide, main, search, profile picker and
 * speed test screen classes. Each case casts the argument to what its handler takes (an unboxed
 * Boolean, String, s_2, a0_2, i0_2 or f0_2) and returns the handler's result. Selectors 0 to 24
 * each pick a case; any other value, including a negative one, runs
 * SpeedTestScreenKt.onFocusChanged.
 */
package com.elnorel.prtvneo.screens;

import j1.s_2;

import l1.a0_2;

import s0.f0_2;
import s0.w0_2;

import t.i0_2;

import we.c_2;

public final class MainScreenActionHandler implements c_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	/**
	 * Shared by every case; whichever handler selector picks receives it as its first argument.
	 */
	public final w0_2 state;

	public MainScreenActionHandler(int selector, w0_2 state) {
		this.selector = selector;
		this.state = state;
	}

	@Override
	public final Object invoke(Object o) {
		// The selector fixed at construction must match the argument type the caller later passes;
		// a mismatch only shows up at call time as ClassCastException.
		switch (selector) {
			case 0:
				// Unboxing means a null argument throws NullPointerException and a non-Boolean
				// throws ClassCastException before the handler runs.
				return SettingsScreenKt$SettingsScreen$5$4$5.onMatchRateChanged(state, ((Boolean) o).booleanValue());
			case 1:
				return SettingsScreenKt$SettingsScreen$5$5$10.onPinInput(state, (String) o);
			case 2:
				return SettingsScreenKt$SettingsScreen$5$5$15.onEnteredPinChanged(state, (String) o);
			case 3:
				return SettingsScreenKt$SettingsScreen$5$5$6.onPin1Changed(state, (String) o);
			case 4:
				return SettingsScreenKt$SettingsScreen$5$5$6.onPin2Changed(state, (String) o);
			case 5:
				return ActorResultOverlayKt.onFocusChanged(state, (s_2) o);
			case 6:
				return ChannelGuideV3ScreenKt.onDayFocusChanged(state, (s_2) o);
			case 7:
				return ChannelGuideV3ScreenKt.onFocusChanged(state, (s_2) o);
			case 8:
				return MainScreenKt.onPillFocusChanged(state, (s_2) o);
			case 9:
				return MainScreenKt.drawPillLayer(state, (a0_2) o);
			case 10:
				return MainScreenKt.onPremiumIconButtonClick(state, (s_2) o);
			case 11:
				return MainScreenKt.onCardFocusChanged(state, (s_2) o);
			case 12:
				return MainScreenKt.showPremiumPosterCard(state, (s_2) o);
			case 13:
				return MainScreenKt.drawAcumLaTvCard(state, (s_2) o);
			case 14:
				return MainScreenKt.applyAcumLaTvCardGraphics(state, (a0_2) o);
			case 15:
				return MasterSearchScreenKt.setSearchQuery(state, (String) o);
			case 16:
				return ProfilePickerScreenKt.onErrorButtonFocusChanged(state, (s_2) o);
			case 17:
				return ProfilePickerScreenKt.onProfileCardFocusChanged(state, (s_2) o);
			case 18:
				return ProfilePickerScreenKt.onEmptyButtonFocusChanged(state, (s_2) o);
			case 19:
				return ProfilePickerScreenKt.defineShakeKeyframes(state, (i0_2) o);
			case 20:
				return ProfilePickerScreenKt.onNumpadFocusChanged(state, (s_2) o);
			case 21:
				return SettingsScreenKt.updateInfoCardFocus(state, (s_2) o);
			case 22:
				return SettingsScreenKt.updateActionCardFocus(state, (s_2) o);
			case 23:
				return SpeedTestScreenKt.onStartFocusChanged(state, (s_2) o);
			case 24:
				return SpeedTestScreenKt.onDisposeEffect(state, (f0_2) o);
			default:
				return SpeedTestScreenKt.onFocusChanged(state, (s_2) o);
		}
	}
}
