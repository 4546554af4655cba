/*
 * Abstract data-binding holder for the main screen layout, with final fields for the logo, the
 * navigation bar, and its buttons and image buttons. ActivityMainScreenBindingImpl extends it and
 * fills those fields from the inflated tree. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_main_screen. The
 * library uses that layout id to choose the concrete binding class. The overloads without a
 * component argument pass a null component.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnorel.prtvneo.R;

public abstract class ActivityMainScreenBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton castButton;

  @NonNull
  public final Button liveTvButton;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final Button moviesButton;

  @NonNull
  public final LinearLayout navigationBar;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final Button seriesButton;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final Button tvGuideButton;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ActivityMainScreenBindingImpl passes 0 because the layout observes nothing.
   */
  public ActivityMainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton castButton, Button liveTvButton, ImageView logoImageView, Button moviesButton,
      LinearLayout navigationBar, ImageButton searchButton, Button seriesButton,
      ImageButton settingsButton, Button tvGuideButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.castButton = castButton;
    this.liveTvButton = liveTvButton;
    this.logoImageView = logoImageView;
    this.moviesButton = moviesButton;
    this.navigationBar = navigationBar;
    this.searchButton = searchButton;
    this.seriesButton = seriesButton;
    this.settingsButton = settingsButton;
    this.tvGuideButton = tvGuideButton;
  }

  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The result of getDefaultComponent is not used; the call then delegates with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload, which does the actual inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is true, the
    // new view is added to root, which also supplies its layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main_screen, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main_screen, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from activity_main_screen, using a null component.
   */
  public static ActivityMainScreenBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityMainScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library resolving this layout id to a subclass of
    // ActivityMainScreenBinding.
    return (ActivityMainScreenBinding) ViewDataBinding.bind(component, view, R.layout.activity_main_screen);
  }
}
