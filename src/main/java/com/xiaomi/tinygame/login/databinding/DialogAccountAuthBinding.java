/*
 * Binds the dialog_account_auth layout to typed fields. inflate builds the view tree and hands it
 * to bind. bind checks that every required child id is present before it constructs the binding,
 * and throws with the missing resource name when one is absent. The root must be a LinearLayout,
 * because bind casts it.
 */
package com.xiaomi.tinygame.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.login.R;
import com.xiaomi.tinygame.login.view.AgreementView;

public final class DialogAccountAuthBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AgreementView agreementView;

    @NonNull
    public final TextView loginText;

    @NonNull
    public final TextView anotherLoginText;

    @NonNull
    public final TextView cancelText;

    public DialogAccountAuthBinding(@NonNull LinearLayout rootView,
            @NonNull AgreementView agreementView, @NonNull TextView loginText,
            @NonNull TextView anotherLoginText, @NonNull TextView cancelText) {
        this.rootView = rootView;
        this.agreementView = agreementView;
        this.loginText = loginText;
        this.anotherLoginText = anotherLoginText;
        this.cancelText = cancelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAccountAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the inflater has no parent from which to build layout
        // params for the root.
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so it can build fitting layout params. Attaching
     * happens through addView, and only when attachToParent is true. In that case parent must be
     * non-null, or addView throws NullPointerException.
     */
    @NonNull
    public static DialogAccountAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_account_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAccountAuthBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the failing id,
        // so the code after the block names exactly that view. Reaching the return means all five
        // lookups succeeded.
        missingId: {
            id = R.id.agreementView;
            AgreementView agreementView = ViewBindings.findChildViewById(rootView, id);
            if (agreementView == null) {
                break missingId;
            }

            // The layout must contain iv_avatar for bind to succeed, yet the constructor takes
            // only four views.
            id = R.id.iv_avatar;
            RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.login;
            TextView login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = R.id.tv_another_login;
            TextView tvAnotherLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvAnotherLogin == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout. The children
            // map as login to loginText, tv_another_login to anotherLoginText and tv_cancel to
            // cancelText.
            return new DialogAccountAuthBinding((LinearLayout) rootView, agreementView, login,
                    tvAnotherLogin, tvCancel);
        }
        // getResourceName returns the full name in package:type/entry form, so the message
        // identifies the layout's missing id precisely.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
