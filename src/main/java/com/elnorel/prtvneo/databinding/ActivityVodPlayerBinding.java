/*
 * Gives typed access to the activity_vod_player layout: a PlayerView, a ComposeView overlay and a
 * LinearLayout alongside a countdown TextView. inflate builds the tree from
 * R.layout.activity_vod_player and passes the root to bind, which finds each child by id and
 * throws if one is absent.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.media3.ui.PlayerView;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityVodPlayerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView actorOverlayCompose;

  @NonNull
  public final LinearLayout nextEpisodeContainer;

  @NonNull
  public final TextView nextEpisodeCountdown;

  /**
   * Same object as rootView; it is exposed under this name as well as through getRoot.
   */
  @NonNull
  public final FrameLayout playerRoot;

  @NonNull
  public final PlayerView playerView;

  private ActivityVodPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView actorOverlayCompose, @NonNull LinearLayout nextEpisodeContainer,
      @NonNull TextView nextEpisodeCountdown, @NonNull FrameLayout playerRoot,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.actorOverlayCompose = actorOverlayCompose;
    this.nextEpisodeContainer = nextEpisodeContainer;
    this.nextEpisodeCountdown = nextEpisodeCountdown;
    this.playerRoot = playerRoot;
    this.playerView = playerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.actorOverlayCompose;
      ComposeView actorOverlayCompose = ViewBindings.findChildViewById(rootView, id);
      if (actorOverlayCompose == null) {
        break missingId;
      }

      id = R.id.nextEpisodeContainer;
      LinearLayout nextEpisodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeContainer == null) {
        break missingId;
      }

      id = R.id.nextEpisodeCountdown;
      TextView nextEpisodeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeCountdown == null) {
        break missingId;
      }

      // This is the root view itself rather than a child, so it is obtained by casting instead of
      // by findChildViewById, which searches only below the root. Nothing can be missing at this
      // step, and id is left unchanged.
      FrameLayout playerRoot = (FrameLayout) rootView;

      // The id is player_view, not the field name playerView, so any layout edit must keep that
      // exact id.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // rootView is cast twice and passed as both the root and playerRoot, so both fields refer to
      // the same FrameLayout.
      return new ActivityVodPlayerBinding((FrameLayout) rootView, actorOverlayCompose,
          nextEpisodeContainer, nextEpisodeCountdown, playerRoot, playerView);
    }
    // id holds the last id assigned before the break, for example R.id.nextEpisodeCountdown if
    // that view is missing, and is turned into its package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
