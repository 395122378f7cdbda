/*
 * Declares the abstract data-binding type for dialog_fragment_no_action_tip and exposes an icon
 * ImageView and four TextViews as final fields. Its static methods give ViewDataBinding the layout
 * id and the default binding component, so it can create or find the concrete binding. The
 * constructor's 0 declares that no local fields are observed.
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

public abstract class DialogFragmentNoActionTipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLeftButton;

  @NonNull
  public final TextView tvRightButton;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public DialogFragmentNoActionTipBinding(Object _bindingComponent, View _root,
      ImageView ivIcon, TextView tvLeftButton, TextView tvRightButton,
      TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.tvLeftButton = tvLeftButton;
    this.tvRightButton = tvRightButton;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogFragmentNoActionTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree with no parent and does not attach it.
    return ViewDataBinding.<DialogFragmentNoActionTipBinding>inflateInternal(inflater, R.layout.dialog_fragment_no_action_tip, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentNoActionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A given root supplies layout params and receives the view only when attachToRoot is true.
    return ViewDataBinding.<DialogFragmentNoActionTipBinding>inflateInternal(inflater, R.layout.dialog_fragment_no_action_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFragmentNoActionTipBinding bind(@NonNull View view) {
    // The cast assumes view is the root of a dialog_fragment_no_action_tip inflation.
    return (DialogFragmentNoActionTipBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fragment_no_action_tip);
  }
}
