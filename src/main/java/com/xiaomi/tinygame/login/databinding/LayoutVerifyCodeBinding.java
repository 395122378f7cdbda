/*
 * Wraps the root of the layout_verify_code layout without looking up any children. inflate creates
 * the view tree and bind only checks it for null and casts it to LinearLayout.
 */
package com.xiaomi.tinygame.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xiaomi.tinygame.login.R;

import java.util.Objects;

public final class LayoutVerifyCodeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public LayoutVerifyCodeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // addView runs only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_verify_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVerifyCodeBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is "rootView", before
        // the cast. A non-LinearLayout root fails at the cast.
        Objects.requireNonNull(rootView, "rootView");
        return new LayoutVerifyCodeBinding((LinearLayout) rootView);
    }
}
