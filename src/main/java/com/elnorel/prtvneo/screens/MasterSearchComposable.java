/*
 * Two-argument callback that captures two strings, an a_2 and an int position, then forwards them
 * with the call's two arguments to MasterSearchScreenKt. Selector 0 calls invokeSearchPosterCard,
 * and any other value calls invokeSearchLiveCard.
 */
package com.elnorel.prtvneo.screens;

import s0.n_2;

import we.a_2;
import we.e_2;

public final class MasterSearchComposable implements e_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	public final String title;
	public final String subtitle;
	public final a_2 content;
	public final int position;

	public MasterSearchComposable(String title, String subtitle, a_2 content, int position, int selector) {
		this.selector = selector;
		this.title = title;
		this.subtitle = subtitle;
		this.content = content;
		this.position = position;
	}

	@Override
	public final Object invoke(Object o, Object o1) {
		switch (selector) {
			case 0:
				n_2 composer0 = (n_2) o;
				// The second argument is unboxed, so it must be a non-null Integer or the call
				// throws before reaching either target.
				int intValue0 = ((Integer) o1).intValue();
				return MasterSearchScreenKt.invokeSearchPosterCard(title, subtitle, content, position, composer0, intValue0);
			default:
				n_2 composer1 = (n_2) o;
				int intValue1 = ((Integer) o1).intValue();
				return MasterSearchScreenKt.invokeSearchLiveCard(title, subtitle, content, position, composer1, intValue1);
		}
	}
}
