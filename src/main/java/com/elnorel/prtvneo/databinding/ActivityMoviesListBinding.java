/*
 * Binds the movies list layout's category container, progress bar and scroll view to typed final
 * fields. inflate builds the tree detached, adds it to a parent when asked, and passes it to bind.
 * bind checks three required ids in order, throws naming the first missing one, and casts the root
 * to RelativeLayout.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, so all three fields are non-null.
 */
public final class ActivityMoviesListBinding {
  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  private final RelativeLayout rootView;

  private ActivityMoviesListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout categoryContainer, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoviesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding, keeps bind's argument the layout root in both
    // cases.
    View root = inflater.inflate(R.layout.activity_movies_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoviesListBinding bind(@NonNull View rootView) {
    int id;
    // For example, if scrollView is missing, categoryContainer and progressBar are found, id is
    // left at R.id.scrollView, and the exception below names it.
    missingId: {
      id = R.id.categoryContainer;
      LinearLayout categoryContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all three views were found; the layout's top view must be a
      // RelativeLayout for this cast.
      return new ActivityMoviesListBinding((RelativeLayout) rootView, categoryContainer,
          progressBar, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
