/*
 * One-argument callback that pairs its captured i2_2 state and q_2 callback with the incoming w_2
 * argument and passes all three to one of five functions. Selectors 0 to 2 go to three nested
 * MasterSearchScreen handlers, 3 goes to MainScreenKt.showMainScreenRow, and any other value goes
 * to MainScreenKt.mainScreenTabContent.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import m7.q_2;

import s0.i2_2;

import we.c_2;

public final class MasterSearchStateHandler implements c_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	public final i2_2 state;
	public final q_2 callback;

	public MasterSearchStateHandler(i2_2 state, q_2 callback, int selector) {
		this.selector = selector;
		this.state = state;
		this.callback = callback;
	}

	@Override
	public final Object invoke(Object o) {
		switch (selector) {
			case 0:
				final q_2 callback0 = callback;
				// A non-null argument that is not a w_2 fails this cast with ClassCastException; a
				// null passes the cast and reaches the target as is.
				final w_2 itemScope0 = (w_2) o;
				return MasterSearchScreenKt$MasterSearchScreen$3$1$3$1$1.populateLazyRow(state, callback0, itemScope0);
			case 1:
				final q_2 callback1 = callback;
				final w_2 itemScope1 = (w_2) o;
				return MasterSearchScreenKt$MasterSearchScreen$3$1$3$1$2.populateLazyRow(state, callback1, itemScope1);
			case 2:
				final q_2 callback2 = callback;
				final w_2 itemScope2 = (w_2) o;
				return MasterSearchScreenKt$MasterSearchScreen$3$1$3$1$3.invokeSeriesRow(state, callback2, itemScope2);
			case 3:
				final q_2 callback3 = callback;
				final w_2 itemScope3 = (w_2) o;
				return MainScreenKt.showMainScreenRow(state, callback3, itemScope3);
			default:
				final q_2 callback4 = callback;
				final w_2 itemScope4 = (w_2) o;
				return MainScreenKt.mainScreenTabContent(state, callback4, itemScope4);
		}
	}
}
