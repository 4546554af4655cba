package com.elnorel.prtvneo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code R.layout.item_category_section} layout.
 */
public final class ItemCategorySectionBinding implements ViewBinding {
  /**
   * The layout's root view. bind() casts the given view to LinearLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView sectionRecyclerView;

  @NonNull
  public final TextView sectionTitle;

  private ItemCategorySectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView sectionRecyclerView, @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.sectionRecyclerView = sectionRecyclerView;
    this.sectionTitle = sectionTitle;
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
  public static ItemCategorySectionBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ItemCategorySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params. The view is added to it solely
    // in the step below.
    View root = inflater.inflate(R.layout.item_category_section, parent, false);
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
  public static ItemCategorySectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null. If both views are absent, the error
    // names sectionRecyclerView, not sectionTitle.
    missingId: {
      id = R.id.sectionRecyclerView;
      RecyclerView sectionRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new ItemCategorySectionBinding((LinearLayout) rootView, sectionRecyclerView,
          sectionTitle);
    }
    // id is the one whose lookup returned null; it is shown as a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
