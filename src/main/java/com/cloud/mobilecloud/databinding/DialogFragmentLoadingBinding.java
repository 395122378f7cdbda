/*
 * Declares the abstract data-binding type for dialog_fragment_loading and exposes only the content
 * TextView. Inflation and binding pass the layout id and the default binding component to
 * ViewDataBinding, which selects the concrete class. The constructor's 0 means no fields are
 * observed.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class DialogFragmentLoadingBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDialogContent;

  public DialogFragmentLoadingBinding(Object _bindingComponent, View _root,
      TextView tvDialogContent) {
    super(_bindingComponent, _root, 0);
    this.tvDialogContent = tvDialogContent;
  }

  @NonNull
  public static DialogFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree with no parent and does not attach it.
    return ViewDataBinding.<DialogFragmentLoadingBinding>inflateInternal(inflater, R.layout.dialog_fragment_loading, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A given root supplies layout params and receives the view only when attachToRoot is true.
    return ViewDataBinding.<DialogFragmentLoadingBinding>inflateInternal(inflater, R.layout.dialog_fragment_loading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFragmentLoadingBinding bind(@NonNull View view) {
    // The cast assumes view is the root of a dialog_fragment_loading inflation.
    return (DialogFragmentLoadingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fragment_loading);
  }
}
