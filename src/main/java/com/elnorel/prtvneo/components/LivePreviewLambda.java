/*
 * Ties an ExoPlayer to a one-argument callback for the live preview. For type 0 the argument is a
 * disposal scope, and the dispose effect is built for the player. For any other type the argument
 * is a Context, and the player surface is created.
 */
package com.elnorel.prtvneo.components;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import lambdas.KeyListener;

import runtime.DisposalScope;

public final class LivePreviewLambda implements KeyListener {
    public final ExoPlayer player;
    public final int type;
    public LivePreviewLambda(ExoPlayer exoPlayer, int type) {
        this.type = type;
        this.player = exoPlayer;
    }


    @Override
    public final Object invoke(Object p0) {
        switch (type) {
            case 0: return LivePreviewPlayerKt.createDisposeEffect(player, (DisposalScope) p0);
            default: return LivePreviewPlayerKt.createPlayerSurface(player, (Context) p0);
        }
    }
}
