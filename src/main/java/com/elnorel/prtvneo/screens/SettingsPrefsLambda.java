/*
 * Zero-argument callback that passes a Context, two w0_2 states, a SessionManager and
 * SharedPreferences to a logoutAndRestart handler. It uses the one in
 * SettingsScreenKt$SettingsScreen$5$2$4 for selector 0, and the one in
 * SettingsScreenKt$SettingsScreen$5$6$5 for any other value.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnorel.prtvneo.models.SessionManager;

import s0.w0_2;

import we.a_2;

public final class SettingsPrefsLambda implements a_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	public final Context context;
	public final w0_2 settingsState;
	public final w0_2 otherState;
	public final SessionManager session;
	/**
	 * Passed through as is; this class does nothing with it except hand it to the target.
	 */
	public final SharedPreferences sharedPreferences;

	public SettingsPrefsLambda(
			Context context,
			w0_2 settingsState,
			w0_2 otherState,
			SessionManager session,
			SharedPreferences sharedPreferences,
			int selector) {
		this.selector = selector;
		this.context = context;
		this.settingsState = settingsState;
		this.otherState = otherState;
		this.session = session;
		this.sharedPreferences = sharedPreferences;
	}

	@Override
	public final Object invoke() {
		// The fields are read into locals before the switch, so both branches pass the same five
		// values in the same order.
		int selector = this.selector;
		Context context = this.context;
		w0_2 settingsState = this.settingsState;
		w0_2 otherState = this.otherState;
		SessionManager session = this.session;
		SharedPreferences sharedPreferences = this.sharedPreferences;
		switch (selector) {
			case 0:
				return SettingsScreenKt$SettingsScreen$5$2$4.logoutAndRestart(context, settingsState, otherState, session, sharedPreferences);
			default:
				return SettingsScreenKt$SettingsScreen$5$6$5.logoutAndRestart(context, settingsState, otherState, session, sharedPreferences);
		}
	}
}
