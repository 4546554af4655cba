package com.elnorel.prtvneo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code R.layout.item_category_with_movies} layout.
 */
public final class ItemCategoryWithMoviesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView moviePoster;

  private ItemCategoryWithMoviesBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView moviePoster) {
    this.rootView = rootView;
    this.moviePoster = moviePoster;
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
  public static ItemCategoryWithMoviesBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ItemCategoryWithMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_with_movies, parent, false);
    if (attachToParent) {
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
  public static ItemCategoryWithMoviesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moviePoster;
      ImageView moviePoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moviePoster == null) {
        break missingId;
      }

      return new ItemCategoryWithMoviesBinding((FrameLayout) rootView, moviePoster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
