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
 * View binding for the {@code R.layout.epg_section_header} layout.
 */
public final class EpgSectionHeaderBinding implements ViewBinding {
  /**
   * The layout's root view. bind() only builds an instance when the given view is a
   * ConstraintLayout; any other type fails the cast with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayHeader;

  private EpgSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayHeader) {
    this.rootView = rootView;
    this.dayHeader = dayHeader;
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
  public static EpgSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container, so the caller must supply
    // them when adding it.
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
  public static EpgSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. Attaching happens only in the step below.
    View root = inflater.inflate(R.layout.epg_section_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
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
  public static EpgSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block reports the view that
    // was not found.
    missingId: {
      id = R.id.dayHeader;
      TextView dayHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayHeader == null) {
        break missingId;
      }

      return new EpgSectionHeaderBinding((ConstraintLayout) rootView, dayHeader);
    }
    // The message carries the full resource name in package:type/entry form, not the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
