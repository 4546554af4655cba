/*
 * Binds the movie details layout's views to typed final fields: the poster, the title, genre,
 * rating, cast and description texts, and the play and trailer buttons. inflate builds the tree
 * detached, optionally adds it to a parent, and passes it to bind. bind finds eight required
 * children in order and throws a NullPointerException naming the first id that is absent. The
 * layout's top view must be a ScrollView, because bind casts it.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * The private constructor leaves bind as the only way to get an instance, so each field is
 * non-null once a binding exists.
 */
public final class ActivityMovieDetailsBinding {
  @NonNull
  public final TextView castText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final Button playButton;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button trailerButton;

  /**
   * The ScrollView at the top of the layout, which getRoot returns.
   */
  @NonNull
  private final ScrollView rootView;

  private ActivityMovieDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView castText,
      @NonNull TextView descriptionText, @NonNull TextView genreText, @NonNull Button playButton,
      @NonNull ImageView posterImage, @NonNull TextView ratingText, @NonNull TextView titleText,
      @NonNull Button trailerButton) {
    this.rootView = rootView;
    this.castText = castText;
    this.descriptionText = descriptionText;
    this.genreText = genreText;
    this.playButton = playButton;
    this.posterImage = posterImage;
    this.ratingText = ratingText;
    this.titleText = titleText;
    this.trailerButton = trailerButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovieDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the returned view the layout root rather than the parent, which
    // is what bind expects; the parent is added to separately.
    View root = inflater.inflate(R.layout.activity_movie_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to the view that failed. For example, if trailerButton,
    // the last of the eight, is missing, the seven lookups before it succeed and the exception
    // names R.id.trailerButton.
    missingId: {
      id = R.id.castText;
      TextView castText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (castText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.genreText;
      TextView genreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.playButton;
      Button playButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.posterImage;
      ImageView posterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trailerButton;
      Button trailerButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeed; a root of any type other than ScrollView would
      // fail this cast.
      return new ActivityMovieDetailsBinding((ScrollView) rootView, castText, descriptionText,
          genreText, playButton, posterImage, ratingText, titleText, trailerButton);
    }
    // Builds the error text from the resource name of the id left over from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
