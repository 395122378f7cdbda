/*
 * Declares the typed binding for the agreement dialog, exposing a cancel view, a confirm view and
 * a content text, all as TextViews. Callers get instances from the static bind and inflate
 * factories via the default DataBindingComponent, and DialogAgreementBindingImpl supplies the
 * three views from the mapped layout.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class DialogAgreementBinding extends ViewDataBinding {

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView content;

    /**
     * Parameters arrive as cancel, confirm, content; DialogAgreementBindingImpl passes the views
     * found by bt_cancel, bt_confirm and tv_content in that order.
     */
    public DialogAgreementBinding(Object obj, View view, TextView textView, TextView textView2, TextView textView3) {
        // The 0 means no observable local fields are tracked.
        super(obj, view, 0);
        this.cancel = textView;
        this.confirm = textView2;
        this.content = textView3;
    }

    public static DialogAgreementBinding bind(@NonNull View view) {
        // The view must be the root of an inflated dialog_agreement layout for the cast to hold.
        return (DialogAgreementBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_agreement);
    }

    @NonNull
    public static DialogAgreementBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and no attach, leaving the root's layout params unresolved.
        return (DialogAgreementBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_agreement, null, false, defaultComponent);
    }

    @NonNull
    public static DialogAgreementBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // z decides whether the inflated root is attached to viewGroup.
        return (DialogAgreementBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_agreement, viewGroup, z, defaultComponent);
    }
}
