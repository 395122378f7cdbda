/*
 * Declares the typed binding for the HD-choice dialog, whose only exposed view is a RecyclerView.
 * Instances come from the static bind and inflate factories using the default
 * DataBindingComponent, and DialogChooseHdBindingImpl supplies the list view from the mapped
 * layout.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.mobilecloud.R;

public abstract class DialogChooseHdBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The 0 means this binding observes no local fields.
     */
    public DialogChooseHdBinding(Object obj, View view, RecyclerView recyclerView) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
    }

    public static DialogChooseHdBinding bind(@NonNull View view) {
        // The view must be the root of an inflated dialog_choose_hd layout for the cast to hold.
        return (DialogChooseHdBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_choose_hd);
    }

    @NonNull
    public static DialogChooseHdBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Inflates detached from any parent, so the root's layout params are not resolved against
        // a container.
        return (DialogChooseHdBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_choose_hd, null, false, defaultComponent);
    }

    @NonNull
    public static DialogChooseHdBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // z decides whether the inflated root is attached to viewGroup.
        return (DialogChooseHdBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_choose_hd, viewGroup, z, defaultComponent);
    }
}
