/*
 * Declares the data-binding holder for the download loading layout, exposing an icon image and a
 * download text. Inflation and binding go through ViewDataBinding with the default binding
 * component and this layout's id. The constructor only stores the two views it receives.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class ViewLoadingDownLoadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAppDownload;

  public ViewLoadingDownLoadBinding(Object _bindingComponent, View _root,
      ImageView ivIcon, TextView tvAppDownload) {
    // Zero local observable fields, so nothing observed through this holder schedules a rebind.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.tvAppDownload = tvAppDownload;
  }

  @NonNull
  public static ViewLoadingDownLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.<ViewLoadingDownLoadBinding>inflateInternal(inflater, R.layout.view_loading_down_load, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLoadingDownLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ViewLoadingDownLoadBinding>inflateInternal(inflater, R.layout.view_loading_down_load, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewLoadingDownLoadBinding bind(@NonNull View view) {
    // Narrows the ViewDataBinding returned for this layout id to this holder type.
    return (ViewLoadingDownLoadBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_loading_down_load);
  }
}
