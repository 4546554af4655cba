/*
 * Two-argument callback that forwards two captured strings and a position, together with the
 * call's arguments, to PlayerHostScreenKt.navHint when selector is 0, or to
 * RadioPlayerScreenKt.restartRadioPlayerScreen otherwise.
 */
package com.elnorel.prtvneo.screens;

import s0.n_2;

import we.e_2;

public final class PlayerHostComposable implements e_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	public final String title;
	public final String subtitle;
	public final int position;

	public PlayerHostComposable(String title, String subtitle, int position, int selector) {
		this.selector = selector;
		this.title = title;
		this.subtitle = subtitle;
		this.position = position;
	}

	@Override
	public final Object invoke(Object o, Object o1) {
		int selector = this.selector;
		// Both arguments are cast before the switch, so a wrong argument type fails the same way
		// for either branch, before any target runs.
		n_2 composer = (n_2) o;
		int intValue = ((Integer) o1).intValue();
		switch (selector) {
			case 0:
				return PlayerHostScreenKt.navHint(title, subtitle, position, composer, intValue);
			default:
				return RadioPlayerScreenKt.restartRadioPlayerScreen(title, subtitle, position, composer, intValue);
		}
	}
}
