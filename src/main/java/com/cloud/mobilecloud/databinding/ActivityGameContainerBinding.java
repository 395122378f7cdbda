/*
 * Declares the typed binding for the game container layout, with static factories that bind or
 * inflate that layout through the default DataBindingComponent. It exposes no child views or
 * variables, so callers use it for its root; the dirty-flag handling lives in the concrete
 * subclass ActivityGameContainerBindingImpl.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public abstract class ActivityGameContainerBinding extends ViewDataBinding {

    public ActivityGameContainerBinding(Object obj, View view) {
        // The 0 tells ViewDataBinding that this binding observes no local fields.
        super(obj, view, 0);
    }

    public static ActivityGameContainerBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_game_container layout for the cast to
        // hold.
        return (ActivityGameContainerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_game_container);
    }

    @NonNull
    public static ActivityGameContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against any container.
        return (ActivityGameContainerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_game_container, null, false, defaultComponent);
    }

    @NonNull
    public static ActivityGameContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // z is attachToParent: when true the inflated root is added to viewGroup, which then must
        // not be null.
        return (ActivityGameContainerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_game_container, viewGroup, z, defaultComponent);
    }
}
