/*
 * Declares the data-binding holder for the buy-VIP loading layout, exposing two images and a
 * discount text. The static inflate and bind methods go through ViewDataBinding with the default
 * binding component and this layout's id, then cast the result to this type. The constructor only
 * stores the views it is given.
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

public abstract class ViewLoadingBuyVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgBuyVip;

  @NonNull
  public final ImageView ivBuyVip;

  @NonNull
  public final TextView tvVipDiscount;

  public ViewLoadingBuyVipBinding(Object _bindingComponent, View _root,
      ImageView bgBuyVip, ImageView ivBuyVip, TextView tvVipDiscount) {
    // The trailing 0 declares no locally observed fields, so no observable data triggers rebinding
    // through this holder.
    super(_bindingComponent, _root, 0);
    this.bgBuyVip = bgBuyVip;
    this.ivBuyVip = ivBuyVip;
    this.tvVipDiscount = tvVipDiscount;
  }

  @NonNull
  public static ViewLoadingBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.<ViewLoadingBuyVipBinding>inflateInternal(inflater, R.layout.view_loading_buy_vip, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLoadingBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ViewLoadingBuyVipBinding>inflateInternal(inflater, R.layout.view_loading_buy_vip, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewLoadingBuyVipBinding bind(@NonNull View view) {
    // The base bind returns a ViewDataBinding for the view and this layout id; the cast narrows it
    // to this holder type.
    return (ViewLoadingBuyVipBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_loading_buy_vip);
  }
}
