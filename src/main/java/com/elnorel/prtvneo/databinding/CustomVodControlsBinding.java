/*
 * Binds the custom_vod_controls layout, a FrameLayout root holding playback buttons, title and
 * time labels, and an ExoPlayer DefaultTimeBar. The inflate methods build the view tree and pass
 * it to bind. bind resolves ten children by id in field order and throws at the first one it
 * cannot find, naming its resource. On success it builds one instance whose fields all refer to
 * that one tree.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * Created only by bind, so each public field has passed its null check before the constructor
 * runs.
 */
public final class CustomVodControlsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnIdentifyActor;

  @NonNull
  public final ImageButton btnMoreOptions;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnRewind;

  @NonNull
  public final LinearLayout overlayBarVOD;

  @NonNull
  public final TextView textCurrentTime;

  @NonNull
  public final TextView textTotalTime;

  @NonNull
  public final TextView textVodTitle;

  /**
   * Uses the ExoPlayer UI DefaultTimeBar class, so the layout must declare that exact class under
   * this id or the cast in bind fails.
   */
  @NonNull
  public final DefaultTimeBar timeBar;

  private CustomVodControlsBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnForward,
      @NonNull ImageButton btnIdentifyActor, @NonNull ImageButton btnMoreOptions,
      @NonNull ImageButton btnPlayPause, @NonNull ImageButton btnRewind,
      @NonNull LinearLayout overlayBarVOD, @NonNull TextView textCurrentTime,
      @NonNull TextView textTotalTime, @NonNull TextView textVodTitle,
      @NonNull DefaultTimeBar timeBar) {
    this.rootView = rootView;
    this.btnForward = btnForward;
    this.btnIdentifyActor = btnIdentifyActor;
    this.btnMoreOptions = btnMoreOptions;
    this.btnPlayPause = btnPlayPause;
    this.btnRewind = btnRewind;
    this.overlayBarVOD = overlayBarVOD;
    this.textCurrentTime = textCurrentTime;
    this.textTotalTime = textTotalTime;
    this.textVodTitle = textVodTitle;
    this.timeBar = timeBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller is
   * responsible for attaching it.
   */
  @NonNull
  public static CustomVodControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static CustomVodControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_vod_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every control by id and returns a binding only if all ten are present; rootView must
   * be a FrameLayout for the final cast to succeed.
   */
  @NonNull
  public static CustomVodControlsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception path knows which id was missing.
    int id;
    missingId: {
      id = R.id.btnForward;
      ImageButton btnForward = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnIdentifyActor;
      ImageButton btnIdentifyActor = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnIdentifyActor == null) {
        break missingId;
      }

      id = R.id.btnMoreOptions;
      ImageButton btnMoreOptions = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnRewind;
      ImageButton btnRewind = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.overlayBarVOD;
      LinearLayout overlayBarVOD = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayBarVOD == null) {
        break missingId;
      }

      id = R.id.textCurrentTime;
      TextView textCurrentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCurrentTime == null) {
        break missingId;
      }

      id = R.id.textTotalTime;
      TextView textTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTotalTime == null) {
        break missingId;
      }

      id = R.id.textVodTitle;
      TextView textVodTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textVodTitle == null) {
        break missingId;
      }

      id = R.id.timeBar;
      // A view under this id that is not a DefaultTimeBar throws ClassCastException here instead
      // of being treated as missing.
      DefaultTimeBar timeBar = (DefaultTimeBar) ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root cast happens last.
      return new CustomVodControlsBinding((FrameLayout) rootView, btnForward, btnIdentifyActor,
          btnMoreOptions, btnPlayPause, btnRewind, overlayBarVOD, textCurrentTime, textTotalTime,
          textVodTitle, timeBar);
    }
    // Resolves the id to its full resource name; for example, a missing timeBar gives a message
    // ending in id/timeBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
