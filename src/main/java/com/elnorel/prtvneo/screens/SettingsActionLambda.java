/*
 * Zero-argument callback that forwards a captured int titleRes, a Context, a label and two w0_2
 * states, in that order, to a SettingsScreenKt$SettingsScreen$5$4$10 handler: onSeekOptionClicked
 * for selector 0, and onSeekOptionSelected for any other value.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import s0.w0_2;

import we.a_2;

public final class SettingsActionLambda implements a_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	public final int titleRes;
	public final Context context;
	public final String label;
	/**
	 * The two states are separate parameters in a fixed position, so swapping them at construction
	 * also swaps them in the target's call.
	 */
	public final w0_2 firstState;
	public final w0_2 secondState;

	public SettingsActionLambda(
			int titleRes,
			Context context,
			String label,
			w0_2 firstState,
			w0_2 secondState,
			int selector) {
		this.selector = selector;
		this.titleRes = titleRes;
		this.context = context;
		this.label = label;
		this.firstState = firstState;
		this.secondState = secondState;
	}

	@Override
	public final Object invoke() {
		switch (selector) {
			case 0:
				return SettingsScreenKt$SettingsScreen$5$4$10.onSeekOptionClicked(titleRes, context, label, firstState, secondState);
			default:
				return SettingsScreenKt$SettingsScreen$5$4$10.onSeekOptionSelected(titleRes, context, label, firstState, secondState);
		}
	}
}
