/*
 * Wraps the router layout, whose root is a FrameLayout, in a plain view binding with no child
 * views; inflate builds the view tree and bind wraps an existing one.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cloud.mobilecloud.R;

import java.util.Objects;

public final class ActivityRouterBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public ActivityRouterBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityRouterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityRouterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Always inflates detached so the parent only supplies layout params, then attaches by
        // hand when z is true, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_router, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityRouterBinding bind(@NonNull View view) {
        // A null view fails here with the "rootView" message; a root that is not a FrameLayout
        // fails on the cast below.
        Objects.requireNonNull(view, "rootView");
        return new ActivityRouterBinding((FrameLayout) view);
    }
}
