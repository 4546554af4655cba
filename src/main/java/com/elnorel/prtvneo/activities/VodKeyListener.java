/*
 * Key listener counterpart of VodClickListener with the same player and seek amount. An id of 0
 * calls onSeekBackKey and any other id calls onSeekForwardKey. The handler's boolean is returned,
 * so true consumes the key.
 */
package com.elnorel.prtvneo.activities;

import android.view.KeyEvent;
import android.view.View;

import androidx.media3.exoplayer.e0_2;

public final class VodKeyListener implements View.OnKeyListener {

    public final int classId;

    public VodKeyListener(e0_2 player, long seekAmount, int classId) {
        this.classId = classId;
        this.player = player;
        this.seekAmount = seekAmount;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.classId) {
            case 0:
                return VodPlayerActivity.onSeekBackKey(this.player, this.seekAmount, view, keyCode, keyEvent);
            default:
                return VodPlayerActivity.onSeekForwardKey(this.player, this.seekAmount, view, keyCode, keyEvent);
        }
    }

    public final e0_2 player;
    public final long seekAmount;
}
