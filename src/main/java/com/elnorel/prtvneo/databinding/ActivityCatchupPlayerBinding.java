/*
 * Gives typed access to the views of the catch-up player layout. inflate creates the layout and
 * hands its root to bind, which looks up nine required child views and builds a holder whose
 * fields cannot change. Lookups run in a fixed order and stop at the first absent view, whose
 * resource name goes into a NullPointerException message. A layout edit that drops one of these
 * ids therefore fails at bind time, not later when a control is used. Callers reach the views
 * through the public final fields and the root through getRoot or getRootLayout.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCatchupPlayerBinding {
    /**
     * Each public view field is set once in the constructor from bind's lookups, each of which
     * bind has checked for null.
     */
    @NonNull
    public final LinearLayout customControls;

    @NonNull
    public final SeekBar customSeekBar;

    @NonNull
    public final ImageButton forwardButton;

    @NonNull
    public final ImageButton playPauseButton;

    @NonNull
    public final LinearLayout playbackButtons;

    /**
     * Media3 player surface, looked up under the id player_view rather than a camelCase id.
     */
    @NonNull
    public final PlayerView playerView;

    /**
     * Looked up under the id program_title.
     */
    @NonNull
    public final TextView programTitle;

    @NonNull
    public final ImageButton rewindButton;

    @NonNull
    public final TextView timeText;

    /**
     * Typed as ConstraintLayout because bind casts the root view to it, so the layout's root must
     * be one.
     */
    private final ConstraintLayout rootView;

    /**
     * Private so that instances come only from bind, after every view has been found.
     */
    private ActivityCatchupPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout customControls, @NonNull SeekBar customSeekBar,
            @NonNull ImageButton forwardButton, @NonNull ImageButton playPauseButton,
            @NonNull LinearLayout playbackButtons, @NonNull PlayerView playerView,
            @NonNull TextView programTitle, @NonNull ImageButton rewindButton,
            @NonNull TextView timeText) {
        this.rootView = rootView;
        this.customControls = customControls;
        this.customSeekBar = customSeekBar;
        this.forwardButton = forwardButton;
        this.playPauseButton = playPauseButton;
        this.playbackButtons = playbackButtons;
        this.playerView = playerView;
        this.programTitle = programTitle;
        this.rewindButton = rewindButton;
        this.timeText = timeText;
    }

    /**
     * Returns the same object as getRootLayout, widened to View.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityCatchupPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, because with true LayoutInflater
     * returns the parent instead of the layout root, and bind needs the root. The parent still
     * supplies layout params, and addView attaches the root afterwards. attachToParent true
     * therefore needs a non-null parent.
     */
    @NonNull
    public static ActivityCatchupPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_catchup_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for the first missing view. For example, if customSeekBar is
     * absent, the message ends with its resource name and the seven later lookups never run.
     */
    @NonNull
    public static ActivityCatchupPlayerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Each id assignment must stay ahead of its lookup; moving one after it would make the
            // message name the previous view.
            id = R.id.customControls;
            LinearLayout customControls = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.customControls);
            if (customControls == null) {
                break missingId;
            }

            id = R.id.customSeekBar;
            SeekBar customSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.customSeekBar);
            if (customSeekBar == null) {
                break missingId;
            }

            id = R.id.forwardButton;
            ImageButton forwardButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.forwardButton);
            if (forwardButton == null) {
                break missingId;
            }

            id = R.id.playPauseButton;
            ImageButton playPauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.playPauseButton);
            if (playPauseButton == null) {
                break missingId;
            }

            id = R.id.playbackButtons;
            LinearLayout playbackButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.playbackButtons);
            if (playbackButtons == null) {
                break missingId;
            }

            id = R.id.player_view;
            PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, R.id.player_view);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.program_title;
            TextView programTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.program_title);
            if (programTitle == null) {
                break missingId;
            }

            id = R.id.rewindButton;
            ImageButton rewindButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.rewindButton);
            if (rewindButton == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.timeText);
            if (timeText == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast requires the root to be a
            // ConstraintLayout.
            return new ActivityCatchupPlayerBinding((ConstraintLayout) rootView, customControls,
                    customSeekBar, forwardButton, playPauseButton, playbackButtons, playerView,
                    programTitle, rewindButton, timeText);
        }
        // getResourceName returns the full package:type/entry form of the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
