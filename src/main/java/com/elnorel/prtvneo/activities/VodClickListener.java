/*
 * Click listener for the VOD seek buttons that captures an e0_2 player and a seek amount. An id of
 * 0 calls VodPlayerActivity.onSeekBackClick and any other id calls onSeekForwardClick.
 */
package com.elnorel.prtvneo.activities;

import android.view.View;

import androidx.media3.exoplayer.e0_2;

public final class VodClickListener implements View.OnClickListener {

    public final int classId;

    public VodClickListener(e0_2 player, long seekAmount, int classId) {
        this.classId = classId;
        this.player = player;
        this.seekAmount = seekAmount;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                VodPlayerActivity.onSeekBackClick(this.player, this.seekAmount, view);
                return;
            default:
                VodPlayerActivity.onSeekForwardClick(this.player, this.seekAmount, view);
                return;
        }
    }

    public final e0_2 player;
    public final long seekAmount;
}
