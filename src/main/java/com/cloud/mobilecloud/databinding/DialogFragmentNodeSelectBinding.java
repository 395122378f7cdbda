/*
 * Declares the view fields for bindings of the node-select dialog layout, and the static ways to
 * get one. Both inflate overloads inflate that layout through the default binding component, while
 * bind attaches to a view tree already inflated from it. The constructor only stores the three
 * views it is handed, and the trailing 0 means it registers no observable fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.mobilecloud.R;

/**
 * A data binding used to inflate for the {@code dialog_fragment_node_select} layout.
 */
public abstract class DialogFragmentNodeSelectBinding extends ViewDataBinding {
    public DialogFragmentNodeSelectBinding(Object _bindingComponent, View _root, RecyclerView rvList,
        TextView tvLeftButton, TextView tvRightButton) {
        super(_bindingComponent, _root, 0);
        this.rvList = rvList;
        this.tvLeftButton = tvLeftButton;
        this.tvRightButton = tvRightButton;
    }

    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvLeftButton;
    @NonNull
    public final TextView tvRightButton;

    @NonNull
    public static DialogFragmentNodeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root still supplies layout parameters, but the new view is not
        // added to it.
        return ViewDataBinding.<DialogFragmentNodeSelectBinding>inflateInternal(inflater, R.layout.dialog_fragment_node_select, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogFragmentNodeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<DialogFragmentNodeSelectBinding>inflateInternal(inflater, R.layout.dialog_fragment_node_select, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a tree inflated from dialog_fragment_node_select, since the
     * lookup goes by that layout id.
     */
    public static DialogFragmentNodeSelectBinding bind(@NonNull View view) {
        return (DialogFragmentNodeSelectBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fragment_node_select);
    }
}
