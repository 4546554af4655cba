package com.elnorel.prtvneo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code R.layout.view_mini_epg_overlay} layout.
 */
public final class ViewMiniEpgOverlayBinding implements ViewBinding {
  /**
   * The layout's root view. bind() casts the given view to FrameLayout, so any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout epgContainer;

  @NonNull
  public final RecyclerView recyclerViewMiniEpg;

  private ViewMiniEpgOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout epgContainer, @NonNull RecyclerView recyclerViewMiniEpg) {
    this.rootView = rootView;
    this.epgContainer = epgContainer;
    this.recyclerViewMiniEpg = recyclerViewMiniEpg;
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
  public static ViewMiniEpgOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params, so the caller must supply them when adding the
    // root.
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
  public static ViewMiniEpgOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent supplies layout params only. The view is added below, and
    // only on request.
    View root = inflater.inflate(R.layout.view_mini_epg_overlay, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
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
  public static ViewMiniEpgOverlayBinding bind(@NonNull View rootView) {
    int id;
    // epgContainer is looked up before recyclerViewMiniEpg. If both are missing, the error names
    // epgContainer.
    missingId: {
      id = R.id.epgContainer;
      LinearLayout epgContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (epgContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewMiniEpg;
      RecyclerView recyclerViewMiniEpg = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMiniEpg == null) {
        break missingId;
      }

      return new ViewMiniEpgOverlayBinding((FrameLayout) rootView, epgContainer,
          recyclerViewMiniEpg);
    }
    // id is the failed lookup's id, shown as a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
