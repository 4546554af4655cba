/*
 * Gives typed access to one channel_item view whose root is a CardView: an icon, the channel name,
 * now and next EPG texts, an EPG progress bar, a live badge, and watch and archive buttons.
 * inflate builds the card from R.layout.channel_item and hands it to bind. bind resolves the eight
 * children in order and throws on the first missing one, so a returned object has every field set.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

public final class ChannelItemBinding {
  /**
   * Typed CardView because bind casts the root to it; a different root element in the XML makes
   * bind throw ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button archiveButton;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView epgNext;

  @NonNull
  public final TextView epgNow;

  @NonNull
  public final ProgressBar epgProgressBar;

  @NonNull
  public final TextView liveBadge;

  @NonNull
  public final Button watchButton;

  private ChannelItemBinding(@NonNull CardView rootView, @NonNull Button archiveButton,
      @NonNull ImageView channelIcon, @NonNull TextView channelName, @NonNull TextView epgNext,
      @NonNull TextView epgNow, @NonNull ProgressBar epgProgressBar, @NonNull TextView liveBadge,
      @NonNull Button watchButton) {
    this.rootView = rootView;
    this.archiveButton = archiveButton;
    this.channelIcon = channelIcon;
    this.channelName = channelName;
    this.epgNext = epgNext;
    this.epgNow = epgNow;
    this.epgProgressBar = epgProgressBar;
    this.liveBadge = liveBadge;
    this.watchButton = watchButton;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the card's layout_ attributes are dropped and the card is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent keeps the card's layout parameters while leaving attachment to the caller
    // or to addView below. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each id is recorded before its lookup, so a break leaves it naming the failed view. For
    // example, if epgNext is missing, archiveButton, channelIcon and channelName resolve and id
    // stays R.id.epgNext.
    missingId: {
      id = R.id.archiveButton;
      Button archiveButton = ViewBindings.findChildViewById(rootView, id);
      if (archiveButton == null) {
        break missingId;
      }

      id = R.id.channelIcon;
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.epgNext;
      TextView epgNext = ViewBindings.findChildViewById(rootView, id);
      if (epgNext == null) {
        break missingId;
      }

      id = R.id.epgNow;
      TextView epgNow = ViewBindings.findChildViewById(rootView, id);
      if (epgNow == null) {
        break missingId;
      }

      id = R.id.epgProgressBar;
      ProgressBar epgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (epgProgressBar == null) {
        break missingId;
      }

      id = R.id.liveBadge;
      TextView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.watchButton;
      Button watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ChannelItemBinding((CardView) rootView, archiveButton, channelIcon, channelName,
          epgNext, epgNow, epgProgressBar, liveBadge, watchButton);
    }
    // Converts the failing id to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
