/*
 * Play services failure listener that sends the exception to a static LoginScreen handler:
 * selector 0 goes to onSupportUpsertFailure, and any other value goes to onAnonAuthFailure.
 */
package com.elnorel.prtvneo.screens;

import com.google.android.gms.tasks.OnFailureListener;

public final class LoginFailureListener implements OnFailureListener {
	// Index of the handler this instance runs.
	public final int selector;

	public LoginFailureListener(int selector) {
		this.selector = selector;
	}

	@Override
	public final void onFailure(Exception exception) {
		switch (selector) {
			case 0:
				LoginScreen.onSupportUpsertFailure(exception);
				return;
			default:
				LoginScreen.onAnonAuthFailure(exception);
				return;
		}
	}
}
