package com.elnorel.prtvneo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code R.layout.item_category} layout.
 */
public final class ItemCategoryBinding implements ViewBinding {
  /**
   * The layout's root view. bind() casts the given view to FrameLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView categoryNameText;

  private ItemCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView categoryNameText) {
    this.rootView = rootView;
    this.categoryNameText = categoryNameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding using the provided {@link LayoutInflater} without a parent view.
   *
   * @param inflater the {@code LayoutInflater} used to inflate the binding
   * @return the new binding instance
   */
  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container, so the caller must supply them when
    // adding the root.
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
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only takes layout params from parent. Adding the view
    // to parent is left to the step below.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null or this throws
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
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out of this block names the view that was
    // not found.
    missingId: {
      id = R.id.categoryNameText;
      TextView categoryNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryNameText == null) {
        break missingId;
      }

      return new ItemCategoryBinding((FrameLayout) rootView, categoryNameText);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
