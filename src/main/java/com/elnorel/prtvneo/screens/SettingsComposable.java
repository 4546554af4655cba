/*
 * Two-argument callback with two constructors, each of which fixes selector and therefore the
 * target. The List constructor sets 0, which leads to ChannelGuideV3ScreenKt.renderDaysSelector,
 * and the String constructor sets 1, which leads to SettingsScreenKt.PremiumInfoCardUpdate. The
 * three Object fields hold different types depending on the constructor and are cast back in
 * invoke.
 */
package com.elnorel.prtvneo.screens;

import java.util.List;

import j1.p_2;

import l1.u_2;

import s0.n_2;

import we.a_2;
import we.c_2;
import we.e_2;

public final class SettingsComposable implements e_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	/**
	 * Typed Object because it holds a List under selector 0 and a String under selector 1; only
	 * the matching constructor guarantees the cast in invoke succeeds.
	 */
	public final Object firstArg;
	public final Object secondArg;
	public final Object thirdArg;
	public final a_2 callback;
	public final int count;
	public final int mode;

	/**
	 * Parameter order differs from the other constructor: count is second here but fifth there,
	 * yet both store it in the same field.
	 */
	public SettingsComposable(List firstArg, int count, c_2 secondArg, p_2 thirdArg, a_2 callback, int mode) {
		this.selector = 0;
		this.firstArg = firstArg;
		this.count = count;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.callback = callback;
		this.mode = mode;
	}

	public SettingsComposable(String firstArg, String secondArg, u_2 thirdArg, a_2 callback, int count, int mode) {
		this.selector = 1;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.callback = callback;
		this.count = count;
		this.mode = mode;
	}

	@Override
	public final Object invoke(Object o, Object o1) {
		switch (selector) {
			case 0:
				List firstArg0 = (List) firstArg;
				c_2 secondArg0 = (c_2) secondArg;
				p_2 thirdArg0 = (p_2) thirdArg;
				n_2 composer0 = (n_2) o;
				int intValue0 = ((Integer) o1).intValue();
				// Here count follows the list, as in this constructor, while the other branch
				// passes callback before count.
				return ChannelGuideV3ScreenKt.renderDaysSelector(firstArg0, count, secondArg0, thirdArg0, callback, mode, composer0, intValue0);
			default:
				String firstArg1 = (String) firstArg;
				String secondArg1 = (String) secondArg;
				u_2 thirdArg1 = (u_2) thirdArg;
				n_2 composer1 = (n_2) o;
				int intValue1 = ((Integer) o1).intValue();
				return SettingsScreenKt.PremiumInfoCardUpdate(firstArg1, secondArg1, thirdArg1, callback, count, mode, composer1, intValue1);
		}
	}
}
