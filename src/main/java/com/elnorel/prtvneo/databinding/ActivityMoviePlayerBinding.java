/*
 * Binds the movie player layout: a media3 PlayerView, a loading indicator, brightness and volume
 * progress bars, and a subtitles indicator text. inflate builds the tree detached, optionally adds
 * it to a parent, and calls bind. bind resolves five required ids in order and throws on the first
 * that is missing. The root must be a ConstraintLayout because bind casts it.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * Created only by bind, so each of the five view fields is non-null for the binding's lifetime.
 */
public final class ActivityMoviePlayerBinding {
  @NonNull
  public final ProgressBar brightnessProgressBar;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView subtitlesIndicator;

  @NonNull
  public final ProgressBar volumeProgressBar;

  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMoviePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar brightnessProgressBar, @NonNull ProgressBar loadingIndicator,
      @NonNull PlayerView playerView, @NonNull TextView subtitlesIndicator,
      @NonNull ProgressBar volumeProgressBar) {
    this.rootView = rootView;
    this.brightnessProgressBar = brightnessProgressBar;
    this.loadingIndicator = loadingIndicator;
    this.playerView = playerView;
    this.subtitlesIndicator = subtitlesIndicator;
    this.volumeProgressBar = volumeProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoviePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind always receives the layout root, and then attaches the view to the
    // parent only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_movie_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoviePlayerBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that comes back null breaks out of this block, and the code after it reports
    // whichever id was being checked.
    missingId: {
      id = R.id.brightnessProgressBar;
      ProgressBar brightnessProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (brightnessProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The layout id is player_view while the field is named playerView. If this view is absent,
      // the error message names player_view.
      id = R.id.player_view;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.subtitlesIndicator;
      TextView subtitlesIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitlesIndicator == null) {
        break missingId;
      }

      id = R.id.volumeProgressBar;
      ProgressBar volumeProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (volumeProgressBar == null) {
        break missingId;
      }

      // All five views were found; they are stored in the order the constructor declares.
      return new ActivityMoviePlayerBinding((ConstraintLayout) rootView, brightnessProgressBar,
          loadingIndicator, playerView, subtitlesIndicator, volumeProgressBar);
    }
    // Converts the leftover id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
