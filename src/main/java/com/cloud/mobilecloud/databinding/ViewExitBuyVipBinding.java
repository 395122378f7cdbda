/*
 * Declares the data-binding holder for the view_exit_buy_vip layout: six final view fields,
 * including a SkewTextView, that a concrete subclass fills from the mapped views. The static
 * inflate and bind methods do not build the holder themselves. They pass the layout id and the
 * default binding component to ViewDataBinding, which produces the concrete instance, and the
 * casts here assume it belongs to this layout.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;
import com.welbenia.common.widget.SkewTextView;

public abstract class ViewExitBuyVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SkewTextView statInfo;

  @NonNull
  public final TextView tvRenew;

  @NonNull
  public final TextView tvTopTips;

  @NonNull
  public final TextView tvVipDiscount;

  public ViewExitBuyVipBinding(Object _bindingComponent, View _root,
      ImageView bgImage, ConstraintLayout rootLayout, SkewTextView statInfo, TextView tvRenew,
      TextView tvTopTips, TextView tvVipDiscount) {
    // The 0 is the count of observable local fields; this layout observes no data, so nothing is
    // watched for changes.
    super(_bindingComponent, _root, 0);
    this.bgImage = bgImage;
    this.rootLayout = rootLayout;
    this.statInfo = statInfo;
    this.tvRenew = tvRenew;
    this.tvTopTips = tvTopTips;
    this.tvVipDiscount = tvVipDiscount;
  }

  @NonNull
  public static ViewExitBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching, so the root comes
    // back detached.
    return ViewDataBinding.<ViewExitBuyVipBinding>inflateInternal(inflater, R.layout.view_exit_buy_vip, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewExitBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.<ViewExitBuyVipBinding>inflateInternal(inflater, R.layout.view_exit_buy_vip, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ViewExitBuyVipBinding bind(@NonNull View view) {
    // The cast succeeds only if the view was inflated from view_exit_buy_vip.
    return (ViewExitBuyVipBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_exit_buy_vip);
  }
}
