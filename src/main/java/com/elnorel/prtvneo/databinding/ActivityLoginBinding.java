/*
 * Binds the login screen layout's views, including two text inputs, their cards, the logo, the
 * subtitle, the form and the login button, to typed final fields. inflate creates the tree
 * detached, optionally adds it to a parent, and hands it to bind. bind resolves nine required ids
 * in order and throws on the first one that is absent. The root must be a ConstraintLayout because
 * bind casts it to one.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnorel.prtvneo.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so each public field is non-null for the life of the binding.
 */
public final class ActivityLoginBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final TextView loginSubtitle;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final CardView passwordCard;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final CardView usernameCard;

  @NonNull
  public final EditText usernameInput;

  /**
   * The top view of the login layout, which getRoot returns; it is the same object that was passed
   * to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginButton,
      @NonNull LinearLayout loginForm, @NonNull TextView loginSubtitle,
      @NonNull ImageView logoImageView, @NonNull CardView passwordCard,
      @NonNull EditText passwordInput, @NonNull ImageView passwordToggle,
      @NonNull CardView usernameCard, @NonNull EditText usernameInput) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginForm = loginForm;
    this.loginSubtitle = loginSubtitle;
    this.logoImageView = logoImageView;
    this.passwordCard = passwordCard;
    this.passwordInput = passwordInput;
    this.passwordToggle = passwordToggle;
    this.usernameCard = usernameCard;
    this.usernameInput = usernameInput;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards means bind always receives the layout
    // root, whether or not a parent is given.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id holding the missing view's id. For
    // example, if passwordInput is missing, the five lookups before it succeed, id stays at
    // R.id.passwordInput, and the exception below names it.
    missingId: {
      id = R.id.loginButton;
      Button loginButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginForm;
      LinearLayout loginForm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.loginSubtitle;
      TextView loginSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginSubtitle == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.passwordCard;
      CardView passwordCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (passwordCard == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordToggle;
      ImageView passwordToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.usernameCard;
      CardView usernameCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (usernameCard == null) {
        break missingId;
      }

      id = R.id.usernameInput;
      EditText usernameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // Only runs once all nine views are found; the constructor stores them unchanged.
      return new ActivityLoginBinding((ConstraintLayout) rootView, loginButton, loginForm,
          loginSubtitle, logoImageView, passwordCard, passwordInput, passwordToggle, usernameCard,
          usernameInput);
    }
    // Turns the failing numeric id into its resource name, so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
