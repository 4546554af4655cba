/*
 * Two-argument callback that forwards a captured Integer id, a label, an enabled flag, a c_2
 * handler and int flags, plus the call's two arguments, to one of three MovieDetailsScreenKt
 * functions. Selector 0 calls recommendedSectionRetry, 1 calls recommendedSectionRecompose, and
 * any other value calls recommendedSectionRecomposeAlt.
 */
package com.elnorel.prtvneo.screens;

import s0.n_2;

import we.c_2;
import we.e_2;

public final class MovieDetailsComposable implements e_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	/**
	 * Stored and passed boxed, so it may be null without this class unboxing it.
	 */
	public final Integer idValue;
	public final String label;
	public final boolean enabled;
	public final c_2 onClick;
	public final int flags;

	public MovieDetailsComposable(Integer idValue, String label, boolean enabled, c_2 onClick, int flags, int selector) {
		this.selector = selector;
		this.idValue = idValue;
		this.label = label;
		this.enabled = enabled;
		this.onClick = onClick;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object o, Object o1) {
		switch (selector) {
			case 0:
				n_2 composer0 = (n_2) o;
				// Unboxing the second argument throws NullPointerException on null before any
				// target is called.
				int intValue0 = ((Integer) o1).intValue();
				return MovieDetailsScreenKt.recommendedSectionRetry(idValue, label, enabled, onClick, flags, composer0, intValue0);
			case 1:
				n_2 composer1 = (n_2) o;
				int intValue1 = ((Integer) o1).intValue();
				return MovieDetailsScreenKt.recommendedSectionRecompose(idValue, label, enabled, onClick, flags, composer1, intValue1);
			default:
				n_2 composer2 = (n_2) o;
				int intValue2 = ((Integer) o1).intValue();
				return MovieDetailsScreenKt.recommendedSectionRecomposeAlt(idValue, label, enabled, onClick, flags, composer2, intValue2);
		}
	}
}
