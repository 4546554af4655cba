/*
 * For kind 0, hands a Boolean to PlayerHostActivity.handleReconnect along with the stored activity
 * and e0_2. For any other kind, it hands a Firestore DocumentSnapshot to
 * SessionManager.parseVpnConfigSnapshot along with the stored manager and a c_2 listener.
 */
package com.elnorel.prtvneo.activities;

import androidx.media3.exoplayer.e0_2;

import com.google.firebase.firestore.DocumentSnapshot;
import com.elnorel.prtvneo.models.SessionManager;

import we.c_2;

public final class SessionCallback implements c_2 {
    public final int kind;
    public final Object owner;
    /**
     * Holds an e0_2 in kind 0 and a c_2 in other kinds, and invoke casts it to match.
     */
    public final Object callback;

    public SessionCallback(int n, Object object, Object object2) {
        this.kind = n;
        this.owner = object;
        this.callback = object2;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                // The Boolean is passed boxed and never unboxed here, so a null argument reaches
                // handleReconnect unchanged.
                return PlayerHostActivity.handleReconnect((PlayerHostActivity) this.owner, (e0_2) this.callback, (Boolean) object);
            }
            default: {
                c_2 keyListener = (c_2) this.callback;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) object;
                return SessionManager.parseVpnConfigSnapshot((SessionManager) this.owner, keyListener, documentSnapshot);
            }
        }
    }
}
