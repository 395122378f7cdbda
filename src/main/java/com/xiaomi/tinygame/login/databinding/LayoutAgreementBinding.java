/*
 * Checks that the agreement layout contains its checkbox and agreement text view, then wraps the
 * root. The root may be any View, and no inflate method exists here, so callers bind a view that
 * already exists.
 */
package com.xiaomi.tinygame.login.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.login.R;

public final class LayoutAgreementBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public LayoutAgreementBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAgreementBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Both children are looked up in order, and the first one absent stops the checks, leaving
        // its id in id.
        missingId: {
            id = R.id.privacy_checkbox;
            CheckBox privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (privacyCheckbox == null) {
                break missingId;
            }

            id = R.id.tv_private_agreement;
            TextView tvPrivateAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivateAgreement == null) {
                break missingId;
            }

            // Only the root is kept. The two lookups above serve only to require that those
            // children exist.
            return new LayoutAgreementBinding(rootView);
        }
        // The message carries the full resource name of the first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
