/*
 * Declares the data-binding holder for the time loading layout. It exposes an overlay view, an
 * image, a container row and three text views for a title, a time and a tip. inflate and bind go
 * through ViewDataBinding with the default binding component and this layout's id and cast the
 * result to this type. The constructor only stores the six views.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class ViewLoadingTimeBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tipText;

  public ViewLoadingTimeBinding(Object _bindingComponent, View _root,
      View overlayView, ImageView imageView, LinearLayout containerLayout, TextView titleText,
      TextView timeText, TextView tipText) {
    // The 0 declares no locally observed fields, so observable data does not schedule rebinding
    // through this holder.
    super(_bindingComponent, _root, 0);
    this.overlayView = overlayView;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.timeText = timeText;
    this.tipText = tipText;
  }

  @NonNull
  public static ViewLoadingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.<ViewLoadingTimeBinding>inflateInternal(inflater, R.layout.view_loading_time, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLoadingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ViewLoadingTimeBinding>inflateInternal(inflater, R.layout.view_loading_time, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewLoadingTimeBinding bind(@NonNull View view) {
    return (ViewLoadingTimeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_loading_time);
  }
}
