/*
 * Declares the fields and factory methods for bindings of the satisfaction-search dialog layout.
 * It holds eight views, five of them ExpressionView rating options, plus two nested bindings for
 * the landscape and portrait feedback includes. Both inflate overloads go through the default
 * binding component, and bind wraps a tree already inflated from that layout. The constructor only
 * stores what the subclass hands it, so whether a nested binding is present depends on which
 * include the inflated tree holds.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.ExpressionView;

/**
 * A data binding used to inflate for the {@code dialog_fragment_satisfaction_search} layout.
 */
public abstract class DialogFragmentSatisfactionSearchBinding extends ViewDataBinding {
    public DialogFragmentSatisfactionSearchBinding(Object _bindingComponent, View _root, LinearLayout clEvaluate,
        ConstraintLayout clRoot, ExpressionView evGood, ExpressionView evNoFriend, ExpressionView evOrdinary,
        ExpressionView evSurprised, ExpressionView evVeryBad, LayoutFeedbackLandBinding feedbackLandBinding,
        LayoutFeedbackPortBinding feedbackPortBinding, TextView tvLeftButton) {
        // The 0 means there are no observable fields to track; no rating or feedback state is held
        // by the binding.
        super(_bindingComponent, _root, 0);
        this.clEvaluate = clEvaluate;
        this.clRoot = clRoot;
        this.evGood = evGood;
        this.evNoFriend = evNoFriend;
        this.evOrdinary = evOrdinary;
        this.evSurprised = evSurprised;
        this.evVeryBad = evVeryBad;
        this.feedbackLandBinding = feedbackLandBinding;
        this.feedbackPortBinding = feedbackPortBinding;
        this.tvLeftButton = tvLeftButton;
    }

    @NonNull
    public final LinearLayout clEvaluate;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ExpressionView evGood;
    @NonNull
    public final ExpressionView evNoFriend;
    @NonNull
    public final ExpressionView evOrdinary;
    @NonNull
    public final ExpressionView evSurprised;
    @NonNull
    public final ExpressionView evVeryBad;
    /**
     * Nested binding for the landscape feedback include; the subclass passes null when that
     * include's view is not found in the inflated tree.
     */
    @NonNull
    public final LayoutFeedbackLandBinding feedbackLandBinding;
    /**
     * Portrait counterpart of feedbackLandBinding, set the same way from its own slot.
     */
    @NonNull
    public final LayoutFeedbackPortBinding feedbackPortBinding;
    @NonNull
    public final TextView tvLeftButton;

    @NonNull
    public static DialogFragmentSatisfactionSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogFragmentSatisfactionSearchBinding>inflateInternal(inflater, R.layout.dialog_fragment_satisfaction_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogFragmentSatisfactionSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<DialogFragmentSatisfactionSearchBinding>inflateInternal(inflater, R.layout.dialog_fragment_satisfaction_search, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Unlike inflate, this creates no views; it binds a tree already inflated from
     * dialog_fragment_satisfaction_search, looked up by that layout id.
     */
    public static DialogFragmentSatisfactionSearchBinding bind(@NonNull View view) {
        return (DialogFragmentSatisfactionSearchBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fragment_satisfaction_search);
    }
}
