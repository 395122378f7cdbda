/*
 * Declares the abstract data-binding type for dialog_fragment_floatwindow_guide and exposes a
 * ConstraintLayout container, a close ImageView and two TextViews as final fields. Inflate and
 * bind pass the layout id and the default binding component to ViewDataBinding, which picks the
 * concrete class for that layout. The constructor's 0 means no local fields are observed.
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

public abstract class DialogFragmentFloatwindowGuideBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvLeftButton;

  @NonNull
  public final TextView tvRightButton;

  public DialogFragmentFloatwindowGuideBinding(Object _bindingComponent, View _root,
      ConstraintLayout clContainer, ImageView ivClose, TextView tvLeftButton,
      TextView tvRightButton) {
    super(_bindingComponent, _root, 0);
    this.clContainer = clContainer;
    this.ivClose = ivClose;
    this.tvLeftButton = tvLeftButton;
    this.tvRightButton = tvRightButton;
  }

  @NonNull
  public static DialogFragmentFloatwindowGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the result is a detached view tree.
    return ViewDataBinding.<DialogFragmentFloatwindowGuideBinding>inflateInternal(inflater, R.layout.dialog_fragment_floatwindow_guide, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentFloatwindowGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A given root supplies layout params and receives the view only when attachToRoot is true.
    return ViewDataBinding.<DialogFragmentFloatwindowGuideBinding>inflateInternal(inflater, R.layout.dialog_fragment_floatwindow_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFragmentFloatwindowGuideBinding bind(@NonNull View view) {
    // Valid only on the root of a dialog_fragment_floatwindow_guide inflation; the cast assumes
    // the lookup returns this type.
    return (DialogFragmentFloatwindowGuideBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fragment_floatwindow_guide);
  }
}
