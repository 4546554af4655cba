package com.elnorel.prtvneo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code R.layout.item_track_option} layout.
 */
public final class ItemTrackOptionBinding implements ViewBinding {
  /**
   * The layout's root view. bind() casts the given view to LinearLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View trackActiveIndicator;

  @NonNull
  public final TextView trackBadge;

  @NonNull
  public final TextView trackName;

  private ItemTrackOptionBinding(@NonNull LinearLayout rootView,
      @NonNull View trackActiveIndicator, @NonNull TextView trackBadge,
      @NonNull TextView trackName) {
    this.rootView = rootView;
    this.trackActiveIndicator = trackActiveIndicator;
    this.trackBadge = trackBadge;
    this.trackName = trackName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding using the provided {@link LayoutInflater} without a parent view.
   *
   * @param inflater the {@code LayoutInflater} used to inflate the binding
   * @return the new binding instance
   */
  @NonNull
  public static ItemTrackOptionBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ItemTrackOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so only layout params come from parent. Attaching is done below.
    View root = inflater.inflate(R.layout.item_track_option, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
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
  public static ItemTrackOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as indicator, badge, then name, and the first null breaks out. With several
    // missing, only the earliest in that order is reported.
    missingId: {
      id = R.id.trackActiveIndicator;
      // No cast here, so any view type with this id is accepted. The TextView lookups below fail
      // with ClassCastException on a mismatch.
      View trackActiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (trackActiveIndicator == null) {
        break missingId;
      }

      id = R.id.trackBadge;
      TextView trackBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trackBadge == null) {
        break missingId;
      }

      id = R.id.trackName;
      TextView trackName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trackName == null) {
        break missingId;
      }

      return new ItemTrackOptionBinding((LinearLayout) rootView, trackActiveIndicator, trackBadge,
          trackName);
    }
    // The message shows id as a package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
