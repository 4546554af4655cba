/*
 * Takes an Integer index and applies it to a captured ExoPlayer using a captured list. Kind 0
 * calls VodPlayerActivity.applySubtitleSelection, and kind 1 calls applyAudioTrackSelection.
 */
package com.elnorel.prtvneo.activities;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;

import we.c_2;

public final class VodPlayerIndexCallback implements c_2 {
    public final int kind;
    public final ExoPlayer player;
    public final ArrayList items;

    /**
     * Passing (player, list) yields kind 0, and the overload with the arguments swapped yields
     * kind 1. Argument order alone therefore picks subtitle versus audio handling.
     */
    public VodPlayerIndexCallback(ExoPlayer exoPlayer, ArrayList arrayList) {
        this.kind = 0;
        this.player = exoPlayer;
        this.items = arrayList;
    }

    public VodPlayerIndexCallback(ArrayList arrayList, ExoPlayer exoPlayer) {
        this.kind = 1;
        this.items = arrayList;
        this.player = exoPlayer;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        // The index is unboxed before dispatch, so a null argument throws NullPointerException in
        // either kind.
        int n = (Integer) object;
        switch (kind) {
            case 0: {
                return VodPlayerActivity.applySubtitleSelection(n, this.player, this.items);
            }
            default:
        }
        return VodPlayerActivity.applyAudioTrackSelection(n, this.player, this.items);
    }
}
