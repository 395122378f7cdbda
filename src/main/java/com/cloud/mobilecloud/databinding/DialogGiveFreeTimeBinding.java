/*
 * Declares the fields and factory methods for bindings of the give-free-time dialog layout, which
 * holds a background image, a title, an exceed tip and a SkewRewardTextView. inflate creates the
 * views from that layout with the default binding component, optionally attaching them to a
 * parent. bind wraps views already inflated from it. The constructor stores the five views
 * unchanged and registers no observables.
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
import com.cloud.mobilecloud.widget.SkewRewardTextView;

/**
 * A data binding used to inflate for the {@code dialog_give_free_time} layout.
 */
public abstract class DialogGiveFreeTimeBinding extends ViewDataBinding {
    public DialogGiveFreeTimeBinding(Object _bindingComponent, View _root, ConstraintLayout clRoot, ImageView ivBg,
        SkewRewardTextView rewardTextView, TextView tvExceedTip, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.clRoot = clRoot;
        this.ivBg = ivBg;
        this.rewardTextView = rewardTextView;
        this.tvExceedTip = tvExceedTip;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivBg;
    /**
     * The layout id behind this field is rtv_reward, as the subclass's id table shows.
     */
    @NonNull
    public final SkewRewardTextView rewardTextView;
    @NonNull
    public final TextView tvExceedTip;
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static DialogGiveFreeTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogGiveFreeTimeBinding>inflateInternal(inflater, R.layout.dialog_give_free_time, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGiveFreeTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<DialogGiveFreeTimeBinding>inflateInternal(inflater, R.layout.dialog_give_free_time, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a dialog_give_free_time tree, since the lookup uses that layout
     * id; a view from any other layout is not matched.
     */
    public static DialogGiveFreeTimeBinding bind(@NonNull View view) {
        return (DialogGiveFreeTimeBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_give_free_time);
    }
}
