/*
 * Holds typed references to the views of the custom_player_controls layout, so callers can reach
 * each control without doing their own id lookups. A caller either uses an inflate method, which
 * builds the view tree and passes it to bind, or calls bind on a tree that already exists. bind
 * resolves twenty-six child views by id in a fixed order and stops at the first one it cannot
 * find, throwing an exception. Otherwise it builds one instance whose public final fields and
 * getRoot all point into that single tree.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind through the private constructor, so every public field below has
 * already been checked non-null when the object exists.
 */
public final class CustomPlayerControlsBinding {
  /**
   * The root of the tree; bind casts the view it receives to ConstraintLayout, so a root of any
   * other class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAudioSubtitles;

  @NonNull
  public final ImageButton btnEpgGuide;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final LinearLayout btnTechnicalInfoContainer;

  @NonNull
  public final ImageButton btnToggleChannelList;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final FrameLayout channelEpgOverlay;

  @NonNull
  public final TextView channelEpgTitle;

  @NonNull
  public final LinearLayout channelOverlayLayout;

  @NonNull
  public final RecyclerView channelRecyclerView;

  @NonNull
  public final Button closeButtonEpg;

  @NonNull
  public final Button closeEpgOverlayButton;

  @NonNull
  public final TextView currentTimeView;

  @NonNull
  public final TextView epgNext;

  @NonNull
  public final TextView epgNow;

  @NonNull
  public final LinearLayout epgOverlayContainer;

  @NonNull
  public final TextView epgOverlayTitle;

  @NonNull
  public final RecyclerView epgRecyclerView;

  /**
   * Holds the view with id epg_recycler_view, a different id from the one behind epgRecyclerView,
   * so the two fields refer to two separate lists.
   */
  @NonNull
  public final RecyclerView epgRecyclerView1;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final LinearLayout overlayBar;

  /**
   * Typed as a plain View, so bind stores whatever view carries this id without a cast.
   */
  @NonNull
  public final View playerInteractionLayer;

  @NonNull
  public final FrameLayout shortEpgOverlay;

  @NonNull
  public final TextView shortEpgText;

  @NonNull
  public final TextView shortEpgTitle;

  @NonNull
  public final TextView tvChannelName;

  /**
   * Only stores references; all lookups and null checks run in bind before this is reached.
   */
  private CustomPlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAudioSubtitles, @NonNull ImageButton btnEpgGuide,
      @NonNull ImageButton btnFavorite, @NonNull LinearLayout btnTechnicalInfoContainer,
      @NonNull ImageButton btnToggleChannelList, @NonNull RecyclerView categoryRecyclerView,
      @NonNull FrameLayout channelEpgOverlay, @NonNull TextView channelEpgTitle,
      @NonNull LinearLayout channelOverlayLayout, @NonNull RecyclerView channelRecyclerView,
      @NonNull Button closeButtonEpg, @NonNull Button closeEpgOverlayButton,
      @NonNull TextView currentTimeView, @NonNull TextView epgNext, @NonNull TextView epgNow,
      @NonNull LinearLayout epgOverlayContainer, @NonNull TextView epgOverlayTitle,
      @NonNull RecyclerView epgRecyclerView, @NonNull RecyclerView epgRecyclerView1,
      @NonNull ImageButton exoPlayPause, @NonNull LinearLayout overlayBar,
      @NonNull View playerInteractionLayer, @NonNull FrameLayout shortEpgOverlay,
      @NonNull TextView shortEpgText, @NonNull TextView shortEpgTitle,
      @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.btnAudioSubtitles = btnAudioSubtitles;
    this.btnEpgGuide = btnEpgGuide;
    this.btnFavorite = btnFavorite;
    this.btnTechnicalInfoContainer = btnTechnicalInfoContainer;
    this.btnToggleChannelList = btnToggleChannelList;
    this.categoryRecyclerView = categoryRecyclerView;
    this.channelEpgOverlay = channelEpgOverlay;
    this.channelEpgTitle = channelEpgTitle;
    this.channelOverlayLayout = channelOverlayLayout;
    this.channelRecyclerView = channelRecyclerView;
    this.closeButtonEpg = closeButtonEpg;
    this.closeEpgOverlayButton = closeEpgOverlayButton;
    this.currentTimeView = currentTimeView;
    this.epgNext = epgNext;
    this.epgNow = epgNow;
    this.epgOverlayContainer = epgOverlayContainer;
    this.epgOverlayTitle = epgOverlayTitle;
    this.epgRecyclerView = epgRecyclerView;
    this.epgRecyclerView1 = epgRecyclerView1;
    this.exoPlayPause = exoPlayPause;
    this.overlayBar = overlayBar;
    this.playerInteractionLayer = playerInteractionLayer;
    this.shortEpgOverlay = shortEpgOverlay;
    this.shortEpgText = shortEpgText;
    this.shortEpgTitle = shortEpgTitle;
    this.tvChannelName = tvChannelName;
  }

  /**
   * Returns the root view that was passed to bind; each field of this binding is a descendant of
   * it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to produce layout
   * params, and the caller must attach the result.
   */
  @NonNull
  public static CustomPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the root get layout params suited to parent, and
    // leaves the actual attach to the explicit step below.
    View root = inflater.inflate(R.layout.custom_player_controls, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in field order and returns a binding only if all of them
   * are present; a missing one ends the search with a NullPointerException.
   */
  @NonNull
  public static CustomPlayerControlsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it still holds the id that was just found
    // missing.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.btnAudioSubtitles;
      // Each cast assumes the layout puts this id on a view of the cast type; a view of another
      // class under the id throws ClassCastException here rather than being reported as missing.
      ImageButton btnAudioSubtitles = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAudioSubtitles == null) {
        break missingId;
      }

      id = R.id.btnEpgGuide;
      ImageButton btnEpgGuide = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEpgGuide == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      ImageButton btnFavorite = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnTechnicalInfoContainer;
      LinearLayout btnTechnicalInfoContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnTechnicalInfoContainer == null) {
        break missingId;
      }

      id = R.id.btnToggleChannelList;
      ImageButton btnToggleChannelList = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnToggleChannelList == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.channel_epg_overlay;
      FrameLayout channelEpgOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelEpgOverlay == null) {
        break missingId;
      }

      id = R.id.channel_epg_title;
      TextView channelEpgTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelEpgTitle == null) {
        break missingId;
      }

      id = R.id.channelOverlayLayout;
      LinearLayout channelOverlayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelOverlayLayout == null) {
        break missingId;
      }

      id = R.id.channelRecyclerView;
      RecyclerView channelRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (channelRecyclerView == null) {
        break missingId;
      }

      id = R.id.close_button_epg;
      Button closeButtonEpg = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButtonEpg == null) {
        break missingId;
      }

      id = R.id.closeEpgOverlayButton;
      Button closeEpgOverlayButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeEpgOverlayButton == null) {
        break missingId;
      }

      id = R.id.currentTimeView;
      TextView currentTimeView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentTimeView == null) {
        break missingId;
      }

      id = R.id.epgNext;
      TextView epgNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgNext == null) {
        break missingId;
      }

      id = R.id.epgNow;
      TextView epgNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgNow == null) {
        break missingId;
      }

      id = R.id.epgOverlayContainer;
      LinearLayout epgOverlayContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (epgOverlayContainer == null) {
        break missingId;
      }

      id = R.id.epgOverlayTitle;
      TextView epgOverlayTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgOverlayTitle == null) {
        break missingId;
      }

      id = R.id.epgRecyclerView;
      RecyclerView epgRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (epgRecyclerView == null) {
        break missingId;
      }

      id = R.id.epg_recycler_view;
      // Uses the snake_case id, not the one looked up just before, and stores the result in the
      // field with the 1 suffix.
      RecyclerView epgRecyclerView1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (epgRecyclerView1 == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.overlayBar;
      LinearLayout overlayBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayBar == null) {
        break missingId;
      }

      id = R.id.playerInteractionLayer;
      // No cast is needed here because the field type is View.
      View playerInteractionLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerInteractionLayer == null) {
        break missingId;
      }

      id = R.id.shortEpgOverlay;
      FrameLayout shortEpgOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shortEpgOverlay == null) {
        break missingId;
      }

      id = R.id.shortEpgText;
      TextView shortEpgText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shortEpgText == null) {
        break missingId;
      }

      id = R.id.shortEpgTitle;
      TextView shortEpgTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shortEpgTitle == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      // The cast of the root runs only after every child lookup has passed, so a missing child is
      // reported before a wrong root type.
      return new CustomPlayerControlsBinding((ConstraintLayout) rootView, btnAudioSubtitles,
          btnEpgGuide, btnFavorite, btnTechnicalInfoContainer, btnToggleChannelList,
          categoryRecyclerView, channelEpgOverlay, channelEpgTitle, channelOverlayLayout,
          channelRecyclerView, closeButtonEpg, closeEpgOverlayButton, currentTimeView, epgNext,
          epgNow, epgOverlayContainer, epgOverlayTitle, epgRecyclerView, epgRecyclerView1,
          exoPlayPause, overlayBar, playerInteractionLayer, shortEpgOverlay, shortEpgText,
          shortEpgTitle, tvChannelName);
    }
    // getResourceName gives the full package:type/entry form; for example, if btnFavorite is
    // absent, id holds R.id.btnFavorite and the message ends with id/btnFavorite.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, and later ids are never checked, so
    // adding one missing view may bring the next one to light.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
