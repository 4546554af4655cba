/*
 * Declares the data binding for the channel list layout, exposing a change-channel button, a
 * player view and a progress bar. The entry points without a component first call
 * DataBindingUtil.getDefaultComponent. They then delegate to deprecated overloads that take an
 * explicit component. Those overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the activity_channel_list layout id and cast the result to this type.
 */
package com.elnorel.prtvneo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.elnorel.prtvneo.R;

public abstract class ActivityChannelListBinding extends ViewDataBinding {

  @NonNull
  public final Button changeChannelButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass for this layout passes 0
   * because it observes no fields.
   */
  public ActivityChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button changeChannelButton, PlayerView playerView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeChannelButton = changeChannelButton;
    this.playerView = playerView;
    this.progressBar = progressBar;
  }

  public static ActivityChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Touching DataBindingUtil makes sure it is initialized.
    DataBindingUtil.getDefaultComponent();
    // Passes a null component, so the deprecated overload inflates with no parent and no
    // attachment.
    return inflate(inflater, null);
  }

  /**
   * The view must come from activity_channel_list, because that layout id is what
   * ViewDataBinding.bind uses to produce the binding.
   */
  @NonNull
  public static ActivityChannelListBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ActivityChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast relies on the data binding library returning a subclass of this type for this
    // layout id.
    return (ActivityChannelListBinding) ViewDataBinding.inflateInternal(inflater, com.elnorel.prtvneo.R.layout.activity_channel_list, null, false, component);
  }

  @NonNull
  public static ActivityChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Unlike the view-binding classes, attachment is left to inflateInternal, which receives root
    // and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityChannelListBinding) ViewDataBinding.inflateInternal(inflater, com.elnorel.prtvneo.R.layout.activity_channel_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChannelListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChannelListBinding) ViewDataBinding.bind(component, view, R.layout.activity_channel_list);
  }
}
