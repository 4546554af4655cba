/*
 * Gives typed access to the activity_player layout: a PlayerView, two RecyclerViews, an overlay
 * LinearLayout, two ProgressBars, a loading FrameLayout and two TextViews. inflate builds the tree
 * from R.layout.activity_player and hands the root to bind. bind finds the nine children in a
 * fixed order and throws on the first missing one instead of returning a partial object.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityPlayerBinding {
  /**
   * Returned by getRoot. It is declared as FrameLayout because bind casts the layout root to that
   * type, which throws ClassCastException if the XML root is changed to another element.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final LinearLayout channelOverlayLayout;

  @NonNull
  public final RecyclerView channelRecyclerView;

  @NonNull
  public final TextView connectionErrorMessage;

  @NonNull
  public final TextView debugUserAgent;

  @NonNull
  public final ProgressBar loadingChannels;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final PlayerView playerView;

  /**
   * Private constructor: only bind creates instances, after it has found all nine child views.
   */
  private ActivityPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView categoryRecyclerView, @NonNull LinearLayout channelOverlayLayout,
      @NonNull RecyclerView channelRecyclerView, @NonNull TextView connectionErrorMessage,
      @NonNull TextView debugUserAgent, @NonNull ProgressBar loadingChannels,
      @NonNull FrameLayout loadingContainer, @NonNull ProgressBar loadingIndicator,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.channelOverlayLayout = channelOverlayLayout;
    this.channelRecyclerView = channelRecyclerView;
    this.connectionErrorMessage = connectionErrorMessage;
    this.debugUserAgent = debugUserAgent;
    this.loadingChannels = loadingChannels;
    this.loadingContainer = loadingContainer;
    this.loadingIndicator = loadingIndicator;
    this.playerView = playerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the view
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call; attaching is done by addView below instead,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is updated before each search, so on a break it still holds the id that failed. For
    // example, if debugUserAgent is missing, the first four lookups succeed and id is
    // R.id.debugUserAgent when the block exits.
    missingId: {
      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.channelOverlayLayout;
      LinearLayout channelOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelOverlayLayout == null) {
        break missingId;
      }

      id = R.id.channelRecyclerView;
      RecyclerView channelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelRecyclerView == null) {
        break missingId;
      }

      id = R.id.connectionErrorMessage;
      TextView connectionErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorMessage == null) {
        break missingId;
      }

      id = R.id.debugUserAgent;
      TextView debugUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (debugUserAgent == null) {
        break missingId;
      }

      id = R.id.loadingChannels;
      ProgressBar loadingChannels = ViewBindings.findChildViewById(rootView, id);
      if (loadingChannels == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Looked up last, so a missing player is reported only if every earlier view was found.
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((FrameLayout) rootView, categoryRecyclerView,
          channelOverlayLayout, channelRecyclerView, connectionErrorMessage, debugUserAgent,
          loadingChannels, loadingContainer, loadingIndicator, playerView);
    }
    // getResourceName gives the package:id/name string, so the message reads like "Missing
    // required view with ID: <package>:id/debugUserAgent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
