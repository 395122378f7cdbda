/*
 * Binds the account-mismatch dialog layout, holding its root FrameLayout, an inner fl_root
 * container and two included layouts, one for landscape and one for portrait, each wrapped in its
 * own binding. bind looks the three children up in turn and fails fast with an exception naming
 * the first missing id; both inflate variants inflate detached and then delegate to bind.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.mobilecloud.R;

public final class DialogAccountInconsistentBinding implements ViewBinding {

    /**
     * A child found by fl_root, distinct from rootView, which is the layout's outermost view.
     */
    @NonNull
    public final FrameLayout flRoot;

    /**
     * Binding of the included landscape layout, built from the ic_land view.
     */
    @NonNull
    public final LayoutAccountInconsistentLandBinding icLand;

    @NonNull
    public final LayoutAccountInconsistentPortBinding icPort;

    @NonNull
    public final FrameLayout rootView;

    public DialogAccountInconsistentBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull LayoutAccountInconsistentLandBinding layoutAccountInconsistentLandBinding, @NonNull LayoutAccountInconsistentPortBinding layoutAccountInconsistentPortBinding) {
        this.rootView = frameLayout;
        this.flRoot = frameLayout2;
        this.icLand = layoutAccountInconsistentLandBinding;
        this.icPort = layoutAccountInconsistentPortBinding;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogAccountInconsistentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogAccountInconsistentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates detached, then attaches by hand when z is true, which requires a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dialog_account_inconsistent, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DialogAccountInconsistentBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so the exception at the end names the one that
        // was missing.
        int i = R.id.fl_root;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.ic_land;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                // The landscape binding is built before ic_port is checked, so its own bind may
                // throw first if the included layout is incomplete.
                LayoutAccountInconsistentLandBinding bind = LayoutAccountInconsistentLandBinding.bind(findChildViewById);
                i = R.id.ic_port;
                View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                if (findChildViewById2 != null) {
                    return new DialogAccountInconsistentBinding((FrameLayout) view, frameLayout, bind, LayoutAccountInconsistentPortBinding.bind(findChildViewById2));
                }
            }
        }
        // Reached when any lookup returns null; for example, with fl_root present but ic_land
        // absent, i is ic_land and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
