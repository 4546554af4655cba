/*
 * Key listener for the catch-up player that captures the same six references as
 * CatchupClickListener. classId chooses the handler: 0 is onPlayerKey, 1 is onSeekKey and 2 is
 * onRewindKey. Every other id, including negative ones, goes to onForwardKey.
 */
package com.elnorel.prtvneo.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public final class CatchupKeyListener implements View.OnKeyListener {

    public final int classId;

    /**
     * Argument order matches CatchupClickListener, except that view2 is stored as controlsOverlay.
     */
    public CatchupKeyListener(CatchupPlayerActivity catchupPlayerActivity, SeekBar seekBar, TextView textView, View view, View view2, ImageButton imageButton, int classId) {
        this.classId = classId;
        this.activity = catchupPlayerActivity;
        this.seekBar = seekBar;
        this.positionText = textView;
        this.videoView = view;
        this.controlsOverlay = view2;
        this.btnPlayPause = imageButton;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.classId) {
            case 0:
                return CatchupPlayerActivity.onPlayerKey(activity, seekBar, positionText, videoView, controlsOverlay, btnPlayPause, view, keyCode, keyEvent);
            case 1:
                return CatchupPlayerActivity.onSeekKey(activity, seekBar, positionText, videoView, controlsOverlay, btnPlayPause, view, keyCode, keyEvent);
            case 2:
                return CatchupPlayerActivity.onRewindKey(activity, seekBar, positionText, videoView, controlsOverlay, btnPlayPause, view, keyCode, keyEvent);
            default:
                return CatchupPlayerActivity.onForwardKey(activity, seekBar, positionText, videoView, controlsOverlay, btnPlayPause, view, keyCode, keyEvent);
        }
    }

    public final CatchupPlayerActivity activity;
    public final SeekBar seekBar;
    public final TextView positionText;
    public final View videoView;
    public final View controlsOverlay;
    public final ImageButton btnPlayPause;
}
