/*
 * Exposes the root FrameLayout of the item_empty_view layout through a data binding type.
 * Inflation and binding go through ViewDataBinding with the default component, which returns the
 * concrete implementation cast to this class.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class ItemEmptyViewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public ItemEmptyViewBinding(Object _bindingComponent, View _root, FrameLayout rootLayout) {
      // The zero means this layout observes no local fields.
      super(_bindingComponent, _root, 0);
      this.rootLayout = rootLayout;
    }

    @NonNull
    public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
      // layout parameters.
      return ViewDataBinding.<ItemEmptyViewBinding>inflateInternal(inflater, R.layout.item_empty_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
      return ViewDataBinding.<ItemEmptyViewBinding>inflateInternal(inflater, R.layout.item_empty_view, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ItemEmptyViewBinding bind(@NonNull View view) {
      return (ItemEmptyViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_empty_view);
    }
}
