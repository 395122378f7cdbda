/*
 * Abstract binding for the VIP-right layout that exposes its two text views. Every inflate and
 * bind factory goes through the default binding component with view_vip_right, and the concrete
 * subclass supplies the views found in the inflated tree.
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

public abstract class ViewVipRightBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvDesc;

    public ViewVipRightBinding(Object _bindingComponent, View _root, TextView tvCount, TextView tvDesc) {
        // The 0 tells the base class that this layout observes no fields, so nothing registers for
        // change callbacks.
        super(_bindingComponent, _root, 0);
        this.tvCount = tvCount;
        this.tvDesc = tvDesc;
    }

    @NonNull
    public static ViewVipRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_vip_right, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewVipRightBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToRoot false, so the caller
        // must add the returned root view to a parent itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_vip_right, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    public static ViewVipRightBinding bind(@NonNull View view) {
        return (ViewVipRightBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_vip_right);
    }
}
