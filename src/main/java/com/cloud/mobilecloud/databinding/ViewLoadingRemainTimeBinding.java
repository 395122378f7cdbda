/*
 * Declares the data-binding holder for the remaining-time loading layout. It exposes a
 * video-reward row and two text views, one for the remaining time and one for the video count. All
 * creation goes through ViewDataBinding with the default binding component and this layout's id,
 * and the constructor only stores the three views it receives.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class ViewLoadingRemainTimeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout videoRewardLayout;

  @NonNull
  public final TextView remainTimeText;

  @NonNull
  public final TextView videoCountText;

  public ViewLoadingRemainTimeBinding(Object _bindingComponent, View _root,
      LinearLayout videoRewardLayout, TextView remainTimeText,
      TextView videoCountText) {
    // No locally observed fields, so observable data never triggers a rebind through this holder.
    super(_bindingComponent, _root, 0);
    this.videoRewardLayout = videoRewardLayout;
    this.remainTimeText = remainTimeText;
    this.videoCountText = videoCountText;
  }

  @NonNull
  public static ViewLoadingRemainTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.<ViewLoadingRemainTimeBinding>inflateInternal(inflater, R.layout.view_loading_remain_time, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLoadingRemainTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ViewLoadingRemainTimeBinding>inflateInternal(inflater, R.layout.view_loading_remain_time, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewLoadingRemainTimeBinding bind(@NonNull View view) {
    // Casts the ViewDataBinding returned for this layout id to this holder type.
    return (ViewLoadingRemainTimeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_loading_remain_time);
  }
}
