/*
 * Zero-argument callback that hands its captured action and Context to a
 * MainScreenKt$HeroMovieCard$1 handler and returns that handler's result: selector 0 calls
 * onAddToListTapped, and any other value calls onAddToListSelected.
 */
package com.elnorel.prtvneo.screens;

import android.content.Context;

import we.a_2;

public final class HeroMovieCardLambda implements a_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	public final a_2 action;
	public final Context context;

	public HeroMovieCardLambda(a_2 action, Context context, int selector) {
		this.selector = selector;
		this.action = action;
		this.context = context;
	}

	@Override
	public final Object invoke() {
		switch (selector) {
			case 0:
				return MainScreenKt$HeroMovieCard$1.onAddToListTapped(action, context);
			default:
				return MainScreenKt$HeroMovieCard$1.onAddToListSelected(action, context);
		}
	}
}
