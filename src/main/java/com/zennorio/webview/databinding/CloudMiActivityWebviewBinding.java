/*
 * Declares the data-binding class for the cloud_mi_activity_webview layout: a title bar with back
 * button and title, the FixWebView, and a failure view with a status image and error text. The
 * static factories delegate to ViewDataBinding with the default binding component. ViewDataBinding
 * then returns the concrete subclass that fills these fields from the inflated views.
 */
package com.zennorio.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennorio.webview.R;
import com.welbenia.common.widget.FixWebView;

public abstract class CloudMiActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llFailView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final FixWebView webView;

  /**
   * Passes 0 as the count of observed local fields, so the binding tracks no observable data.
   */
  public CloudMiActivityWebviewBinding(Object _bindingComponent, View _root,
      ImageView backIv, ImageView ivStatus, LinearLayout llFailView, RelativeLayout rlTitle,
      TextView titleTv, TextView tvError, FixWebView webView) {
    super(_bindingComponent, _root, 0);
    this.backIv = backIv;
    this.ivStatus = ivStatus;
    this.llFailView = llFailView;
    this.rlTitle = rlTitle;
    this.titleTv = titleTv;
    this.tvError = tvError;
    this.webView = webView;
  }

  @NonNull
  public static CloudMiActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and binding go through ViewDataBinding, which looks up the layout id to build the
    // concrete binding; attachToParent is applied there.
    return ViewDataBinding.<CloudMiActivityWebviewBinding>inflateInternal(inflater, R.layout.cloud_mi_activity_webview, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CloudMiActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return ViewDataBinding.<CloudMiActivityWebviewBinding>inflateInternal(inflater, R.layout.cloud_mi_activity_webview, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view. The cast relies on ViewDataBinding resolving this layout id to
   * a subclass of this type.
   */
  public static CloudMiActivityWebviewBinding bind(@NonNull View view) {
    return (CloudMiActivityWebviewBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cloud_mi_activity_webview);
  }
}
