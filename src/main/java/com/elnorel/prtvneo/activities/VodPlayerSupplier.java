/*
 * Bound to a VodPlayerActivity, with kind selecting one of five static calls on that activity. The
 * calls dismiss the actor overlay (0), run the playback-error action (1), resume after an error
 * (2), build the core HTTP client (3) or create the VOD reconnector. The chosen helper's result is
 * returned unchanged.
 */
package com.elnorel.prtvneo.activities;

import we.a_2;

public final class VodPlayerSupplier implements a_2 {
    public final int kind;
    public final VodPlayerActivity activity;

    public VodPlayerSupplier(VodPlayerActivity vodPlayerActivity, int n) {
        this.kind = n;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return VodPlayerActivity$showActorOverlay$2.dismissActorOverlay(this.activity);
            }
            case 1: {
                return VodPlayerActivity.showPlaybackErrorAction(this.activity);
            }
            case 2: {
                return VodPlayerActivity.resumePlaybackAfterError(this.activity);
            }
            case 3: {
                return VodPlayerActivity.buildCoreHttpClient(this.activity);
            }
            // Any kind outside 0 to 3 ends at createVodReconnector rather than failing.
            default:
        }
        return VodPlayerActivity.createVodReconnector(this.activity);
    }
}
