/*
 * Zero-argument callback bound to one LoginScreen. Selector 0 returns the result of
 * LoginScreen$onCreate$4.onExitClicked, and any other value returns whatever
 * LoginScreen.createViewModelFactory produces for that screen.
 */
package com.elnorel.prtvneo.screens;

import we.a_2;

public final class LoginScreenLambda implements a_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	public final LoginScreen screen;

	public LoginScreenLambda(LoginScreen screen, int selector) {
		this.selector = selector;
		this.screen = screen;
	}

	@Override
	public final Object invoke() {
		switch (selector) {
			case 0:
				return LoginScreen$onCreate$4.onExitClicked(screen);
			default:
				return LoginScreen.createViewModelFactory(screen);
		}
	}
}
