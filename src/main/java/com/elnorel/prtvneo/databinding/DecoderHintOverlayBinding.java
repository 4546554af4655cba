/*
 * Binds the decoder_hint_overlay layout, whose FrameLayout root is itself the overlay and contains
 * a dismiss button and a hint text view. The inflate methods build the tree and hand it to bind.
 * bind takes the root as the overlay, finds the two children by id, and either returns one
 * instance or throws, naming the first missing id.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

public final class DecoderHintOverlayBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as the root; bind does no lookup for it and simply casts the root.
   */
  @NonNull
  public final FrameLayout decoderHintOverlay;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final TextView hintText;

  private DecoderHintOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout decoderHintOverlay, @NonNull Button dismissButton,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.decoderHintOverlay = decoderHintOverlay;
    this.dismissButton = dismissButton;
    this.hintText = hintText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecoderHintOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecoderHintOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.decoder_hint_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root before any id is assigned, so a non-FrameLayout root fails with
   * ClassCastException before either child is looked up.
   */
  @NonNull
  public static DecoderHintOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the overlay container.
      FrameLayout decoderHintOverlay = (FrameLayout) rootView;

      // The first assignment of id, which makes it definitely set before any break can reach the
      // exception.
      id = R.id.dismissButton;
      Button dismissButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as the overlay field, so getRoot and
      // decoderHintOverlay return the same view.
      return new DecoderHintOverlayBinding((FrameLayout) rootView, decoderHintOverlay, dismissButton,
          hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
