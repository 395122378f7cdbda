/*
 * Declares the data-binding holder for view_expression, with an image field and a title text field
 * filled by a concrete subclass. inflate and bind hand the layout id and the default component to
 * ViewDataBinding, which creates the concrete instance. The casts rely on that instance belonging
 * to this layout.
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

public abstract class ViewExpressionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvTitle;

  public ViewExpressionBinding(Object _bindingComponent, View _root,
      ImageView ivPic, TextView tvTitle) {
    // Zero observable local fields, so nothing in this layout is watched for data changes.
    super(_bindingComponent, _root, 0);
    this.ivPic = ivPic;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ViewExpressionBinding>inflateInternal(inflater, R.layout.view_expression, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflated root is added to parent. With false, parent only
    // supplies layout parameters.
    return ViewDataBinding.<ViewExpressionBinding>inflateInternal(inflater, R.layout.view_expression, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ViewExpressionBinding bind(@NonNull View view) {
    // The view passed in must come from view_expression, or the cast fails.
    return (ViewExpressionBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_expression);
  }
}
