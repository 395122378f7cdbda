/*
 * Holds typed handles for six named children of the dialog_no_play_time layout, and offers inflate
 * and bind entry points that build them through androidx data binding with the default component.
 * The constructor takes the views in type-then-name order and stores each in a final field.
 * DialogNoPlayTimeBindingImpl supplies them from its mapped array.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class DialogNoPlayTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView buyText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView vipDiscountText;

  /**
   * After the root, closeIcon (the only ImageView) comes first, then the five TextViews by name.
   * Callers must follow this order, because any TextView argument would fit any TextView slot
   * without a type error.
   */
  public DialogNoPlayTimeBinding(Object _bindingComponent, View _root,
      ImageView closeIcon, TextView buyText, TextView descText, TextView downloadText,
      TextView titleText, TextView vipDiscountText) {
    // Zero local fields, so nothing observable is watched by this binding.
    super(_bindingComponent, _root, 0);
    this.closeIcon = closeIcon;
    this.buyText = buyText;
    this.descText = descText;
    this.downloadText = downloadText;
    this.titleText = titleText;
    this.vipDiscountText = vipDiscountText;
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root. Otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static DialogNoPlayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<DialogNoPlayTimeBinding>inflateInternal(inflater, R.layout.dialog_no_play_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNoPlayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<DialogNoPlayTimeBinding>inflateInternal(inflater, R.layout.dialog_no_play_time, null, false, component);
  }

  /**
   * Looks up the binding for an existing view of this layout through the default component. The
   * cast assumes the view came from dialog_no_play_time.
   */
  public static DialogNoPlayTimeBinding bind(@NonNull View view) {
    return (DialogNoPlayTimeBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_no_play_time);
  }
}
