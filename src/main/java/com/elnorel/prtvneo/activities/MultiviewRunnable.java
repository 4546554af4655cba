/*
 * Runnable bound to a MultiviewActivity that either fades out the on-screen instructions (kind 0)
 * or hides them (any other kind). It keeps no state beyond kind and the activity, so running it
 * again repeats the same call.
 */
package com.elnorel.prtvneo.activities;

public final class MultiviewRunnable implements Runnable {
    public final int kind;
    public final MultiviewActivity activity;

    public MultiviewRunnable(int n, MultiviewActivity multiviewActivity) {
        this.kind = n;
        this.activity = multiviewActivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MultiviewActivity.fadeOutInstructions(this.activity);
                return;
            }
            default:
        }
        MultiviewActivity.hideInstructions(this.activity);
    }
}
