/*
 * Declares the data-binding holder for view_free_duration_tip, exposing only its RecyclerView as a
 * final field for a concrete subclass to fill. The inflate overloads and bind delegate to
 * ViewDataBinding with this layout id and the default component. The casts assume the produced
 * binding belongs to this layout.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.mobilecloud.R;

public abstract class ViewFreeDurationTipBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public ViewFreeDurationTipBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    // Zero observable local fields, so nothing is watched for changes.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ViewFreeDurationTipBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ViewFreeDurationTipBinding>inflateInternal(inflater, R.layout.view_free_duration_tip, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFreeDurationTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflated root is added to parent. With false, parent only
    // supplies layout parameters.
    return ViewDataBinding.<ViewFreeDurationTipBinding>inflateInternal(inflater, R.layout.view_free_duration_tip, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFreeDurationTipBinding bind(@NonNull View view) {
    return (ViewFreeDurationTipBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_free_duration_tip);
  }
}
