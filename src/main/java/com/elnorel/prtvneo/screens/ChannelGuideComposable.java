/*
 * Holds ten captured values and, when its two-argument invoke runs, forwards all of them together
 * with the two call arguments to one of two ChannelGuideV3ScreenKt functions chosen by selector.
 * Selector 0 calls renderTimelineRow, and any other value calls renderTimelineSection. Every field
 * is final and is set once in the constructor, so repeated calls on one instance always pass the
 * same captured values.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.f0_2;

import e1.p_2;

import java.util.List;
import java.util.Map;

import s0.n_2;

import we.a_2;
import we.c_2;
import we.e_2;

public final class ChannelGuideComposable implements e_2 {
	// Index of the lambda body this instance runs.
	public final int selector;
	public final p_2 listState;
	public final List channels;
	public final long timeMillis;
	public final f0_2 guideState;
	public final Map extras;
	public final c_2 onAction;
	public final a_2 onSecondary;
	public final a_2 onDismiss;
	/**
	 * Passed unchanged as the ninth argument to both targets; this class never reads or alters it.
	 */
	public final int changed;

	public ChannelGuideComposable(
			p_2 listState,
			List channels,
			long timeMillis,
			f0_2 guideState,
			Map extras,
			c_2 onAction,
			a_2 onSecondary,
			a_2 onDismiss,
			int changed,
			int selector) {
		this.selector = selector;
		this.listState = listState;
		this.channels = channels;
		this.timeMillis = timeMillis;
		this.guideState = guideState;
		this.extras = extras;
		this.onAction = onAction;
		this.onSecondary = onSecondary;
		this.onDismiss = onDismiss;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object o, Object o1) {
		switch (selector) {
			case 0:
				n_2 composer0 = (n_2) o;
				// The second argument is unboxed, so a null throws NullPointerException and a
				// non-Integer throws ClassCastException before either target runs.
				int intValue0 = ((Integer) o1).intValue();
				return ChannelGuideV3ScreenKt.renderTimelineRow(listState, channels, timeMillis, guideState, extras, onAction, onSecondary, onDismiss, changed, composer0, intValue0);
			default:
				n_2 composer1 = (n_2) o;
				int intValue1 = ((Integer) o1).intValue();
				return ChannelGuideV3ScreenKt.renderTimelineSection(listState, channels, timeMillis, guideState, extras, onAction, onSecondary, onDismiss, changed, composer1, intValue1);
		}
	}
}
