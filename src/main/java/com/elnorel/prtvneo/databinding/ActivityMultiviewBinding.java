/*
 * Gives typed access to the activity_multiview layout: a pair of PlayerViews, each with a name
 * label, audio indicator, border and container, plus a right-side placeholder, an instructions
 * overlay and the enclosing LinearLayout. The inflate overloads build the view tree from
 * R.layout.activity_multiview and pass its root to bind. bind resolves every child id once, in a
 * fixed order, and builds no object if any id is absent. The result holds only final references,
 * so it carries no state beyond the views themselves.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMultiviewBinding {
  /**
   * Top-level view of the layout, returned by getRoot for use as the content view. bind casts the
   * root to FrameLayout at the constructor call, so a layout whose top element is another type
   * throws ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView audioIndicatorLeft;

  @NonNull
  public final TextView audioIndicatorRight;

  @NonNull
  public final View borderLeft;

  @NonNull
  public final View borderRight;

  @NonNull
  public final TextView channelNameLeft;

  @NonNull
  public final TextView channelNameRight;

  @NonNull
  public final TextView instructionsOverlay;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final LinearLayout multiviewContainer;

  /**
   * Only the right pane has a placeholder among these fields; there is no left counterpart to keep
   * in sync.
   */
  @NonNull
  public final TextView placeholderRight;

  @NonNull
  public final PlayerView playerViewLeft;

  @NonNull
  public final PlayerView playerViewRight;

  @NonNull
  public final FrameLayout rightContainer;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null. The fields are final and never reassigned.
   */
  private ActivityMultiviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView audioIndicatorLeft, @NonNull TextView audioIndicatorRight,
      @NonNull View borderLeft, @NonNull View borderRight, @NonNull TextView channelNameLeft,
      @NonNull TextView channelNameRight, @NonNull TextView instructionsOverlay,
      @NonNull FrameLayout leftContainer, @NonNull LinearLayout multiviewContainer,
      @NonNull TextView placeholderRight, @NonNull PlayerView playerViewLeft,
      @NonNull PlayerView playerViewRight, @NonNull FrameLayout rightContainer) {
    this.rootView = rootView;
    this.audioIndicatorLeft = audioIndicatorLeft;
    this.audioIndicatorRight = audioIndicatorRight;
    this.borderLeft = borderLeft;
    this.borderRight = borderRight;
    this.channelNameLeft = channelNameLeft;
    this.channelNameRight = channelNameRight;
    this.instructionsOverlay = instructionsOverlay;
    this.leftContainer = leftContainer;
    this.multiviewContainer = multiviewContainer;
    this.placeholderRight = placeholderRight;
    this.playerViewLeft = playerViewLeft;
    this.playerViewRight = playerViewRight;
    this.rightContainer = rightContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes have no container
    // to resolve against and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve the root's layout parameters. Attach is always false
    // here, so addView below is the one place attaching happens, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_multiview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an id is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMultiviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step stores its id before searching, so a break leaves id set to the view that was not
    // found. For example, if borderLeft is absent, both audio indicators resolve, id becomes
    // R.id.borderLeft and no later lookup runs.
    missingId: {
      id = R.id.audioIndicatorLeft;
      TextView audioIndicatorLeft = ViewBindings.findChildViewById(rootView, id);
      if (audioIndicatorLeft == null) {
        break missingId;
      }

      id = R.id.audioIndicatorRight;
      TextView audioIndicatorRight = ViewBindings.findChildViewById(rootView, id);
      if (audioIndicatorRight == null) {
        break missingId;
      }

      id = R.id.borderLeft;
      View borderLeft = ViewBindings.findChildViewById(rootView, id);
      if (borderLeft == null) {
        break missingId;
      }

      id = R.id.borderRight;
      View borderRight = ViewBindings.findChildViewById(rootView, id);
      if (borderRight == null) {
        break missingId;
      }

      id = R.id.channelNameLeft;
      TextView channelNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (channelNameLeft == null) {
        break missingId;
      }

      id = R.id.channelNameRight;
      TextView channelNameRight = ViewBindings.findChildViewById(rootView, id);
      if (channelNameRight == null) {
        break missingId;
      }

      id = R.id.instructionsOverlay;
      TextView instructionsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (instructionsOverlay == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.multiviewContainer;
      LinearLayout multiviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiviewContainer == null) {
        break missingId;
      }

      id = R.id.placeholderRight;
      TextView placeholderRight = ViewBindings.findChildViewById(rootView, id);
      if (placeholderRight == null) {
        break missingId;
      }

      id = R.id.playerViewLeft;
      PlayerView playerViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (playerViewLeft == null) {
        break missingId;
      }

      id = R.id.playerViewRight;
      PlayerView playerViewRight = ViewBindings.findChildViewById(rootView, id);
      if (playerViewRight == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view, so no constructor argument is
      // null.
      return new ActivityMultiviewBinding((FrameLayout) rootView, audioIndicatorLeft,
          audioIndicatorRight, borderLeft, borderRight, channelNameLeft, channelNameRight,
          instructionsOverlay, leftContainer, multiviewContainer, placeholderRight, playerViewLeft,
          playerViewRight, rightContainer);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message names the
    // XML id, such as <package>:id/borderLeft, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
