/*
 * Holds typed, final references to the views of the live TV screen layout, so screen code can
 * reach them without looking each one up again. The inflate overloads all build the view tree
 * without attaching it, add it to a parent when asked, and pass it to bind. bind looks up thirteen
 * required children by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find. A binding that is returned therefore has every field set, and its root must be a
 * LinearLayout because bind casts it.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * Only bind can create an instance, because the constructor is private; every field is final, so a
 * binding points at the same views for as long as it lives.
 */
public final class ActivityLiveTvBinding {
  @NonNull
  public final Button archiveButton;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final HorizontalScrollView categoryScroll;

  @NonNull
  public final LinearLayout channelDetailsContainer;

  @NonNull
  public final RecyclerView channelsGrid;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final TextView detailName;

  @NonNull
  public final TextView detailNext;

  @NonNull
  public final TextView detailNow;

  @NonNull
  public final ProgressBar epgProgressBar;

  @NonNull
  public final FrameLayout placeholderContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button watchButton;

  /**
   * The view that bind received, cast to LinearLayout; it is kept private and returned only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  private ActivityLiveTvBinding(@NonNull LinearLayout rootView, @NonNull Button archiveButton,
      @NonNull LinearLayout categoryContainer, @NonNull HorizontalScrollView categoryScroll,
      @NonNull LinearLayout channelDetailsContainer, @NonNull RecyclerView channelsGrid,
      @NonNull ImageView detailIcon, @NonNull TextView detailName, @NonNull TextView detailNext,
      @NonNull TextView detailNow, @NonNull ProgressBar epgProgressBar,
      @NonNull FrameLayout placeholderContainer, @NonNull ProgressBar progressBar,
      @NonNull Button watchButton) {
    this.rootView = rootView;
    this.archiveButton = archiveButton;
    this.categoryContainer = categoryContainer;
    this.categoryScroll = categoryScroll;
    this.channelDetailsContainer = channelDetailsContainer;
    this.channelsGrid = channelsGrid;
    this.detailIcon = detailIcon;
    this.detailName = detailName;
    this.detailNext = detailNext;
    this.detailNow = detailNow;
    this.epgProgressBar = epgProgressBar;
    this.placeholderContainer = placeholderContainer;
    this.progressBar = progressBar;
    this.watchButton = watchButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container against which to resolve the layout params
    // declared on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added to the parent in a separate step. The
    // parent still supplies layout params, and bind always receives the layout's own root rather
    // than the parent, which an attached inflate would return.
    View root = inflater.inflate(R.layout.activity_live_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveTvBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any lookup that returns null breaks out with id still holding the failing id,
    // and the code after the block turns that id into the error. For example, if detailNow is
    // absent, the first eight lookups succeed, id is left at R.id.detailNow, and the message names
    // that resource.
    missingId: {
      id = R.id.archiveButton;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The cast assumes the layout declares this id on a Button, and a view of another
      // type would throw ClassCastException.
      Button archiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (archiveButton == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      LinearLayout categoryContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.categoryScroll;
      HorizontalScrollView categoryScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (categoryScroll == null) {
        break missingId;
      }

      id = R.id.channelDetailsContainer;
      LinearLayout channelDetailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelDetailsContainer == null) {
        break missingId;
      }

      id = R.id.channelsGrid;
      RecyclerView channelsGrid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (channelsGrid == null) {
        break missingId;
      }

      id = R.id.detailIcon;
      ImageView detailIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.detailName;
      TextView detailName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailName == null) {
        break missingId;
      }

      id = R.id.detailNext;
      TextView detailNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailNext == null) {
        break missingId;
      }

      id = R.id.detailNow;
      TextView detailNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailNow == null) {
        break missingId;
      }

      id = R.id.epgProgressBar;
      ProgressBar epgProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (epgProgressBar == null) {
        break missingId;
      }

      id = R.id.placeholderContainer;
      FrameLayout placeholderContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.watchButton;
      Button watchButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast requires the layout's top
      // view to be a LinearLayout.
      return new ActivityLiveTvBinding((LinearLayout) rootView, archiveButton, categoryContainer,
          categoryScroll, channelDetailsContainer, channelsGrid, detailIcon, detailName, detailNext,
          detailNow, epgProgressBar, placeholderContainer, progressBar, watchButton);
    }
    // getResourceName returns the full package:type/entry name of the id, so the exception message
    // identifies exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
