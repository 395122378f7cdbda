/*
 * Declares the fields and factory methods for bindings of the dialog_give_free_time_old layout: a
 * ConstraintLayout, a background image, a content TextView and a SkewTextView title from the
 * common widget package. Both inflate overloads inflate that layout with the default binding
 * component, and bind wraps views already inflated from it. The constructor stores the four views
 * and tracks no observables.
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
import com.welbenia.common.widget.SkewTextView;

/**
 * A data binding used to inflate for the {@code dialog_give_free_time_old} layout.
 */
public abstract class DialogGiveFreeTimeOldBinding extends ViewDataBinding {
    public DialogGiveFreeTimeOldBinding(Object _bindingComponent, View _root, ConstraintLayout clRoot, ImageView ivBg,
        TextView tvContent, SkewTextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.clRoot = clRoot;
        this.ivBg = ivBg;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final TextView tvContent;
    /**
     * Typed as SkewTextView, so callers reach its own methods without a cast; the subclass's cast
     * fails if the layout holds another type.
     */
    @NonNull
    public final SkewTextView tvTitle;

    @NonNull
    public static DialogGiveFreeTimeOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogGiveFreeTimeOldBinding>inflateInternal(inflater, R.layout.dialog_give_free_time_old, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGiveFreeTimeOldBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and attachToRoot false, so the caller
        // must add the returned root itself.
        return ViewDataBinding.<DialogGiveFreeTimeOldBinding>inflateInternal(inflater, R.layout.dialog_give_free_time_old, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGiveFreeTimeOldBinding bind(@NonNull View view) {
        return (DialogGiveFreeTimeOldBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_give_free_time_old);
    }
}
