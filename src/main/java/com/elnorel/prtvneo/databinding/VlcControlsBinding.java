package com.elnorel.prtvneo.databinding;

import android.annotation.SuppressLint;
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
import androidx.viewbinding.ViewBinding;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code R.layout.vlc_controls} layout.
 */
public final class VlcControlsBinding implements ViewBinding {
  /**
   * The layout's root view, and the same object as vlcControlsContainer. bind() casts the given
   * view to ConstraintLayout, so any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final ImageButton pauseButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton rewindButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textCurrentTime;

  @NonNull
  public final TextView textTotalTime;

  /**
   * Refers to the same object as rootView and getRoot(), not a separate child found by id.
   */
  @NonNull
  public final ConstraintLayout vlcControlsContainer;

  @NonNull
  public final LinearLayout vlcControlsRow;

  @NonNull
  public final TextView vlcVideoTitle;

  private VlcControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton forwardButton, @NonNull ImageButton pauseButton,
      @NonNull ImageButton playButton, @NonNull ImageButton rewindButton,
      @NonNull SeekBar seekBar, @NonNull TextView textCurrentTime, @NonNull TextView textTotalTime,
      @NonNull ConstraintLayout vlcControlsContainer, @NonNull LinearLayout vlcControlsRow,
      @NonNull TextView vlcVideoTitle) {
    this.rootView = rootView;
    this.forwardButton = forwardButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.rewindButton = rewindButton;
    this.seekBar = seekBar;
    this.textCurrentTime = textCurrentTime;
    this.textTotalTime = textTotalTime;
    this.vlcControlsContainer = vlcControlsContainer;
    this.vlcControlsRow = vlcControlsRow;
    this.vlcVideoTitle = vlcVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding using the provided {@link LayoutInflater} without a parent view.
   *
   * @param inflater the {@code LayoutInflater} used to inflate the binding
   * @return the new binding instance
   */
  @NonNull
  public static VlcControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params, so the caller must supply them
    // when adding it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding using the provided {@link LayoutInflater} and {@code parent},
   * optionally attaches it to {@code parent}.
   *
   * @param inflater the {@code LayoutInflater} used to inflate the binding
   * @param parent the view group to which the binding may be added
   * @param attachToParent whether the binding is added to {@code parent}
   * @return the new binding instance
   */
  @NonNull
  public static VlcControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent supplies layout params only. Attaching is left to the step
    // below.
    View root = inflater.inflate(R.layout.vlc_controls, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} with this binding.
   *
   * <p>The binding does not need to be inflated, instead the root view is passed directly.
   *
   * @param rootView the root view to bind to this binding
   * @return the new binding instance
   * @throws NullPointerException if the view fails to bind correctly
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static VlcControlsBinding bind(@NonNull View rootView) {
    int id;
    // Nine views are looked up in field order, skipping the container, and the first null breaks
    // out. The error then names only the earliest missing view.
    missingId: {
      id = R.id.forward_button;
      ImageButton forwardButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageButton pauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      ImageButton rewindButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_current_time;
      TextView textCurrentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCurrentTime == null) {
        break missingId;
      }

      id = R.id.text_total_time;
      TextView textTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTotalTime == null) {
        break missingId;
      }

      // The root layout doubles as the controls container.
      ConstraintLayout vlcControlsContainer = (ConstraintLayout) rootView;

      // id was not reassigned for the container since that step cannot fail. id is set here before
      // the next lookup that can.
      id = R.id.vlc_controls_row;
      LinearLayout vlcControlsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vlcControlsRow == null) {
        break missingId;
      }

      id = R.id.vlc_video_title;
      TextView vlcVideoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vlcVideoTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as vlcControlsContainer, so both
      // fields reference one view.
      return new VlcControlsBinding((ConstraintLayout) rootView, forwardButton, pauseButton,
          playButton, rewindButton, seekBar, textCurrentTime, textTotalTime, vlcControlsContainer,
          vlcControlsRow, vlcVideoTitle);
    }
    // Resource names here use underscores (for example forward_button) while the fields use camel
    // case, so the message shows the underscored name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
