/*
 * Binds the dialog_track_selector layout, a LinearLayout root with a title, a ListView of choices
 * and a cancel control. The inflate methods create the tree and pass it to bind, which finds the
 * three children by id in field order. The first one that is absent makes bind throw
 * NullPointerException naming it; otherwise one instance holds all three.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

public final class DialogTrackSelectorBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cancel control is a TextView, not a Button, so the cast in bind accepts any TextView under
   * this id.
   */
  @NonNull
  public final TextView dialogCancel;

  /**
   * A ListView, so its rows come from whatever adapter the caller sets on it.
   */
  @NonNull
  public final ListView dialogList;

  @NonNull
  public final TextView dialogTitle;

  private DialogTrackSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCancel, @NonNull ListView dialogList,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogList = dialogList;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_track_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all three children exist; the root must be a LinearLayout or the
   * cast in the return fails.
   */
  @NonNull
  public static DialogTrackSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the exception can name the one that failed.
      id = R.id.dialogCancel;
      TextView dialogCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialogList;
      ListView dialogList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (dialogList == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a wrong root
      // type.
      return new DialogTrackSelectorBinding((LinearLayout) rootView, dialogCancel, dialogList,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
