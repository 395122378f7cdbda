/*
 * Declares typed references to the privacy dialog layout's views and the static entry points that
 * create a binding for it. inflate passes the dialog layout and the default component to
 * ViewDataBinding.inflateInternal. bind goes through the registered mapper, which produces
 * CloudDialogPrivacyBindingImpl when the view's tag matches. The six view fields are set once, in
 * the constructor.
 */
package com.cloud.mobile.common.databinding;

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

import com.cloud.mobile.common.R;

public abstract class CloudDialogPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final TextView btNo;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public CloudDialogPrivacyBinding(Object _bindingComponent, View _root, TextView btConfirm,
      TextView btNo, ConstraintLayout clRoot, ImageView ivClose, TextView tvContent,
      TextView tvTitle) {
    // The 0 tells ViewDataBinding there are no observable fields to track locally.
    super(_bindingComponent, _root, 0);
    this.btConfirm = btConfirm;
    this.btNo = btNo;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CloudDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<CloudDialogPrivacyBinding>inflateInternal(inflater, R.layout.cloud_dialog_privacy, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CloudDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and false, so the result has no parent and no parent layout parameters.
    return ViewDataBinding.<CloudDialogPrivacyBinding>inflateInternal(inflater, R.layout.cloud_dialog_privacy, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static CloudDialogPrivacyBinding bind(@NonNull View view) {
    // Resolves the binding through the mapper's getDataBinder for this layout. The cast holds
    // because that path returns CloudDialogPrivacyBindingImpl or throws on a bad tag.
    return (CloudDialogPrivacyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cloud_dialog_privacy);
  }
}
