/*
 * Binds the epg_item_row layout, a ConstraintLayout root with a time label and a title label. The
 * inflate methods build the tree and pass it to bind, which finds both labels by id and throws at
 * the first absent one, naming its resource.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

public final class EpgItemRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView epgTime;

  @NonNull
  public final TextView epgTitle;

  private EpgItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView epgTime,
      @NonNull TextView epgTitle) {
    this.rootView = rootView;
    this.epgTime = epgTime;
    this.epgTitle = epgTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives the root no parent, so its layout_ attributes produce no layout params; the
   * three-argument form with the container and false keeps them without attaching.
   */
  @NonNull
  public static EpgItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epg_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up epgTime and then epgTitle; if epgTime is missing, epgTitle is never checked and only
   * epgTime is named.
   */
  @NonNull
  public static EpgItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.epgTime;
      TextView epgTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgTime == null) {
        break missingId;
      }

      id = R.id.epgTitle;
      TextView epgTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgTitle == null) {
        break missingId;
      }

      // Casts the root last; a root that is not a ConstraintLayout throws ClassCastException even
      // when both labels were found.
      return new EpgItemRowBinding((ConstraintLayout) rootView, epgTime, epgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
