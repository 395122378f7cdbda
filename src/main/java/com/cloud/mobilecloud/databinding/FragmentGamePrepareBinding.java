/*
 * Base binding for the game prepare layout, which exposes no view fields. Its static methods
 * inflate that layout or bind an existing view, each with the default binding component, and cast
 * the result to this type.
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

public abstract class FragmentGamePrepareBinding extends ViewDataBinding {

    /**
     * Passes 0 observed fields to ViewDataBinding; the root view is the only view this binding
     * holds.
     */
    public FragmentGamePrepareBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

    @NonNull
    public static FragmentGamePrepareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (FragmentGamePrepareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_prepare, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGamePrepareBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (FragmentGamePrepareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_prepare, null, false, component);
    }

    /**
     * Binds a view already inflated from fragment_game_prepare instead of inflating a new one.
     */
    public static FragmentGamePrepareBinding bind(@NonNull View root) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (FragmentGamePrepareBinding) ViewDataBinding.bind(component, root, R.layout.fragment_game_prepare);
    }
}
