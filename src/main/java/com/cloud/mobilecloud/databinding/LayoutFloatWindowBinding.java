/*
 * Declares the data-binding class for layout_float_window, exposing its icon container and three
 * image views as fields. The inflate overloads and bind delegate to ViewDataBinding entry points
 * using the default binding component. The instance those calls return receives its view fields
 * through this class's constructor.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class LayoutFloatWindowBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout flIcon;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final ImageView ivRedDot;

  /**
   * Passes 0 as the count of observable local fields, so this binding tracks no observable data
   * objects; the four view references are stored as given.
   */
  public LayoutFloatWindowBinding(Object _bindingComponent, View _root,
      ConstraintLayout flIcon, ImageView ivArrow, ImageView ivGameIcon, ImageView ivRedDot) {
    super(_bindingComponent, _root, 0);
    this.flIcon = flIcon;
    this.ivArrow = ivArrow;
    this.ivGameIcon = ivGameIcon;
    this.ivRedDot = ivRedDot;
  }

  @NonNull
  public static LayoutFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent supplies the app-wide default DataBindingComponent, so both inflate
    // overloads and bind use the same component.
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<LayoutFloatWindowBinding>inflateInternal(inflater, R.layout.layout_float_window, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<LayoutFloatWindowBinding>inflateInternal(inflater, R.layout.layout_float_window, null, false, component);
  }

  /**
   * Binds a view tree that was inflated elsewhere; the layout ID tells the library which layout
   * the tree is expected to come from.
   */
  public static LayoutFloatWindowBinding bind(@NonNull View view) {
    return (LayoutFloatWindowBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_float_window);
  }
}
