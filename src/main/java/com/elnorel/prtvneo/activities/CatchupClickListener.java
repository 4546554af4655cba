/*
 * Shared click listener for the catch-up seek buttons. It captures the activity, seek bar,
 * position text, video view, overlay and play/pause button once at construction, and passes all of
 * them plus the clicked view to CatchupPlayerActivity.seekBackward for id 0 or seekForward for any
 * other id. Because the views are captured, the listener has to be rebuilt if any of them is
 * replaced.
 */
package com.elnorel.prtvneo.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public final class CatchupClickListener implements View.OnClickListener {

    public final int classId;

    /**
     * The parameters map by position: textView becomes positionText, view becomes videoView and
     * view2 becomes overlay, so swapping the two View arguments mixes up the overlay and the video
     * view.
     */
    public CatchupClickListener(CatchupPlayerActivity catchupPlayerActivity, SeekBar seekBar, TextView textView, View view, View view2, ImageButton imageButton, int classId) {
        this.classId = classId;
        this.activity = catchupPlayerActivity;
        this.seekBar = seekBar;
        this.positionText = textView;
        this.videoView = view;
        this.overlay = view2;
        this.btnPlayPause = imageButton;
    }

    @Override
    public final void onClick(View it) {
        switch (this.classId) {
            case 0:
                CatchupPlayerActivity.seekBackward(activity, seekBar, positionText, videoView, overlay, btnPlayPause, it);
                return;
            default:
                CatchupPlayerActivity.seekForward(activity, seekBar, positionText, videoView, overlay, btnPlayPause, it);
                return;
        }
    }

    public final CatchupPlayerActivity activity;
    public final SeekBar seekBar;
    public final TextView positionText;
    public final View videoView;
    public final View overlay;
    public final ImageButton btnPlayPause;
}
