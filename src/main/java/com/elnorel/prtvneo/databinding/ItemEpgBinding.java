package com.elnorel.prtvneo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code R.layout.item_epg} layout.
 */
public final class ItemEpgBinding implements ViewBinding {
  /**
   * The layout's root view. bind() casts the given view to ConstraintLayout, so any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  private ItemEpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textDescription, @NonNull TextView textTime, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textDescription = textDescription;
    this.textTime = textTime;
    this.textTitle = textTitle;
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
  public static ItemEpgBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ItemEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent supplies layout params only. Attaching happens in the step
    // below, and only on request.
    View root = inflater.inflate(R.layout.item_epg, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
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
  public static ItemEpgBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up as description, time, then title, and the first null breaks out. With
    // several missing, only the first in that order is reported.
    missingId: {
      id = R.id.textDescription;
      TextView textDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemEpgBinding((ConstraintLayout) rootView, textDescription, textTime, textTitle);
    }
    // id still holds the failed lookup's id. getResourceName renders it as package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
