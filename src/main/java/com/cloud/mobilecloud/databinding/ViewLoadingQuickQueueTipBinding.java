/*
 * Declares the data-binding holder for the quick-queue tip layout. It exposes no child views, only
 * the root held by ViewDataBinding. The static methods inflate or bind through ViewDataBinding
 * using the default binding component and this layout's id, and cast the result to this type.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class ViewLoadingQuickQueueTipBinding extends ViewDataBinding {
  public ViewLoadingQuickQueueTipBinding(Object _bindingComponent, View _root) {
    // The 0 declares no locally observed fields, so the holder never rebinds in response to
    // observable data.
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static ViewLoadingQuickQueueTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.<ViewLoadingQuickQueueTipBinding>inflateInternal(inflater, R.layout.view_loading_quick_queue_tip, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLoadingQuickQueueTipBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ViewLoadingQuickQueueTipBinding>inflateInternal(inflater, R.layout.view_loading_quick_queue_tip, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewLoadingQuickQueueTipBinding bind(@NonNull View view) {
    return (ViewLoadingQuickQueueTipBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_loading_quick_queue_tip);
  }
}
