/*
 * Pairs an owner object with one dependency and passes both to a static helper chosen by kind.
 * Kinds 0 and 1 go to PlayerHostActivity, to show a playback error or to resume or replay with an
 * ExoPlayer. Kind 2 builds encrypted preferences through SessionManager with a Context. Any other
 * kind forces a logout through XcEpgViewModel with a CoreTokenStore.
 */
package com.elnorel.prtvneo.activities;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.e0_2;

import com.elnorel.prtvneo.models.CoreTokenStore;
import com.elnorel.prtvneo.models.SessionManager;
import com.elnorel.prtvneo.viewmodel.XcEpgViewModel;

import we.a_2;

public final class ServiceSupplier implements a_2 {
    public final int kind;
    /**
     * The owner's real class must match kind, because invoke casts it to PlayerHostActivity,
     * SessionManager or XcEpgViewModel. A mismatch throws ClassCastException when the supplier is
     * invoked, not when it is built.
     */
    public final Object owner;
    public final Object dependency;

    public ServiceSupplier(int n, Object object, Object object2) {
        this.kind = n;
        this.owner = object;
        this.dependency = object2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return PlayerHostActivity.showPlaybackError((PlayerHostActivity) this.owner, (e0_2) this.dependency);
            }
            case 1: {
                return PlayerHostActivity.resumeOrReplay((PlayerHostActivity) this.owner, (ExoPlayer) this.dependency);
            }
            case 2: {
                return SessionManager.createEncryptedPrefs((SessionManager) this.owner, (Context) this.dependency);
            }
            default:
        }
        return XcEpgViewModel.forceLogout((XcEpgViewModel) this.owner, (CoreTokenStore) this.dependency);
    }
}
