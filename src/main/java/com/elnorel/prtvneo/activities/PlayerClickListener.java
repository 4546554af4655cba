/*
 * Multi-purpose click listener with four untyped slots whose meaning depends on classId. For ids 0
 * to 2, first and second are Views, owner is the CatchupPlayerActivity and target is the
 * play/pause ImageButton. These ids call togglePlaybackClick, restartFromBeginning or
 * showOverlayClick. For any other id the slots hold a media3 track dialog adapter, a player, a
 * track group and a track entry, and a click applies that track and closes the dialog.
 */
package com.elnorel.prtvneo.activities;

import android.view.View;
import android.widget.ImageButton;

import e5.y0_2;
import e5.z0_2;

public final class PlayerClickListener implements View.OnClickListener {

    public final int classId;

    /**
     * Fixes classId at 1; the only difference from the next constructor is whether the activity or
     * the views come first, and that order selects restartFromBeginning or showOverlayClick.
     */
    public PlayerClickListener(CatchupPlayerActivity catchupPlayerActivity, View view, View view2, ImageButton imageButton) {
        this.classId = 1;
        this.owner = catchupPlayerActivity;
        this.first = view;
        this.second = view2;
        this.target = imageButton;
    }

    public PlayerClickListener(View view, View view2, CatchupPlayerActivity catchupPlayerActivity, ImageButton imageButton) {
        this.classId = 2;
        this.first = view;
        this.second = view2;
        this.owner = catchupPlayerActivity;
        this.target = imageButton;
    }

    /**
     * Parameters run owner, target, first, second, which is not the order of the typed
     * constructors, so arguments must be checked against the slot meanings for the chosen id.
     */
    public PlayerClickListener(Object owner, Object target, Object first, Object second, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                CatchupPlayerActivity.togglePlaybackClick((View) this.first, (View) this.second, (CatchupPlayerActivity) this.owner, (ImageButton) this.target, view);
                return;
            case 1:
                CatchupPlayerActivity.restartFromBeginning((View) this.first, (View) this.second, (CatchupPlayerActivity) this.owner, (ImageButton) this.target, view);
                return;
            case 2:
                CatchupPlayerActivity.showOverlayClick((View) this.first, (View) this.second, (CatchupPlayerActivity) this.owner, (ImageButton) this.target, view);
                return;
            default:
                androidx.media3.ui.i_2 dialogAdapter = (androidx.media3.ui.i_2) this.owner;
                e5.s0_2 player = (e5.s0_2) this.target;
                y0_2 trackGroup = (y0_2) this.first;
                androidx.media3.ui.r_2 trackInfo = (androidx.media3.ui.r_2) this.second;
                // If the player does not report command 29 as available, the click changes nothing
                // and the dialog stays open.
                if (player.isCommandAvailable(29)) {
                    // apply the chosen track as an override and re-enable its track type
                    player.e(player.getTrackSelectionParameters().a().f(new z0_2(trackGroup, xb.q0_2.u(Integer.valueOf(trackInfo.b))))
                            .h(trackInfo.a.b.c, false).a());
                    // When the adapter's c is 0, the chosen name is also written into slot 1 of
                    // its d.f.b array; other values skip that write.
                    String trackName = trackInfo.c;
                    switch (dialogAdapter.c) {
                        case 0:
                            dialogAdapter.d.f.b[1] = trackName;
                            break;
                        default:
                            break;
                    }
                    dialogAdapter.b.x.dismiss();
                }
                return;
        }
    }

    public final Object first;
    public final Object second;
    public final Object owner;
    public final Object target;
}
