/*
 * Gives typed access to the custom_catchup_controls layout: a PlayerView, ImageButtons for
 * play/pause, rewind, forward and restart, a SeekBar with current and total time texts, a
 * back-to-live group, a title bar and an overlay bar. inflate builds the tree from
 * R.layout.custom_catchup_controls and hands the root to bind. bind resolves the thirteen children
 * in a fixed order and throws on the first one absent, so a returned object never has a null
 * field.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

public final class CustomCatchupControlsBinding {
  /**
   * Returned by getRoot. bind casts the layout root to FrameLayout when constructing, so the XML
   * root must stay a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A TextView, unlike the other btn fields, which are ImageButtons, so it offers text but no
   * image APIs.
   */
  @NonNull
  public final TextView btnBackToLive;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnRestart;

  @NonNull
  public final ImageButton btnRewind;

  @NonNull
  public final SeekBar customSeekBar;

  @NonNull
  public final LinearLayout groupBackToLive;

  @NonNull
  public final LinearLayout overlayBarCatchup;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView textCatchupTitle;

  @NonNull
  public final TextView textCurrentTime;

  @NonNull
  public final TextView textTotalTime;

  @NonNull
  public final FrameLayout topTitleBar;

  /**
   * Private, so only bind creates instances, after every argument has been found.
   */
  private CustomCatchupControlsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnBackToLive, @NonNull ImageButton btnForward,
      @NonNull ImageButton btnPlayPause, @NonNull ImageButton btnRestart,
      @NonNull ImageButton btnRewind, @NonNull SeekBar customSeekBar,
      @NonNull LinearLayout groupBackToLive, @NonNull LinearLayout overlayBarCatchup,
      @NonNull PlayerView playerView, @NonNull TextView textCatchupTitle,
      @NonNull TextView textCurrentTime, @NonNull TextView textTotalTime,
      @NonNull FrameLayout topTitleBar) {
    this.rootView = rootView;
    this.btnBackToLive = btnBackToLive;
    this.btnForward = btnForward;
    this.btnPlayPause = btnPlayPause;
    this.btnRestart = btnRestart;
    this.btnRewind = btnRewind;
    this.customSeekBar = customSeekBar;
    this.groupBackToLive = groupBackToLive;
    this.overlayBarCatchup = overlayBarCatchup;
    this.playerView = playerView;
    this.textCatchupTitle = textCatchupTitle;
    this.textCurrentTime = textCurrentTime;
    this.textTotalTime = textTotalTime;
    this.topTitleBar = topTitleBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCatchupControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCatchupControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call; attaching happens only through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_catchup_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCatchupControlsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each lookup, so on a break it names the view that failed. For example, if
    // customSeekBar is missing, the five btn lookups succeed, id is R.id.customSeekBar and the
    // remaining seven views are never searched.
    missingId: {
      id = R.id.btnBackToLive;
      TextView btnBackToLive = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLive == null) {
        break missingId;
      }

      id = R.id.btnForward;
      ImageButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      ImageButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnRewind;
      ImageButton btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.customSeekBar;
      SeekBar customSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (customSeekBar == null) {
        break missingId;
      }

      id = R.id.groupBackToLive;
      LinearLayout groupBackToLive = ViewBindings.findChildViewById(rootView, id);
      if (groupBackToLive == null) {
        break missingId;
      }

      id = R.id.overlayBarCatchup;
      LinearLayout overlayBarCatchup = ViewBindings.findChildViewById(rootView, id);
      if (overlayBarCatchup == null) {
        break missingId;
      }

      // The id uses player_view while the field is playerView; the layout must keep this exact id.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.textCatchupTitle;
      TextView textCatchupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCatchupTitle == null) {
        break missingId;
      }

      id = R.id.textCurrentTime;
      TextView textCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentTime == null) {
        break missingId;
      }

      id = R.id.textTotalTime;
      TextView textTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (textTotalTime == null) {
        break missingId;
      }

      id = R.id.topTitleBar;
      FrameLayout topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new CustomCatchupControlsBinding((FrameLayout) rootView, btnBackToLive, btnForward,
          btnPlayPause, btnRestart, btnRewind, customSeekBar, groupBackToLive, overlayBarCatchup,
          playerView, textCatchupTitle, textCurrentTime, textTotalTime, topTitleBar);
    }
    // Maps the failing id to its package:id/name string, such as <package>:id/customSeekBar, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
