/*
 * Base binding for the game running layout, holding final references to nine of its views. These
 * are a DrawerLayout, the main ConstraintLayout, four FrameLayouts, a cover image, a network info
 * view and a floating window view. Static factories inflate fragment_game_running or bind a view
 * already inflated from it, using the default binding component and casting the result to this
 * type. A subclass fills the fields through the constructor.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.AppWindowView;
import com.cloud.mobilecloud.widget.GameNetInfoView;

public abstract class FragmentGameRunningBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ConstraintLayout ctlMain;

    /**
     * Root view of the layout, taken from slot 0 by the concrete subclass, while ctlMain comes
     * from slot 1.
     */
    @androidx.annotation.NonNull
    public final DrawerLayout drawClient;

    @androidx.annotation.NonNull
    public final FrameLayout flDrawerContainer;

    @androidx.annotation.NonNull
    public final FrameLayout flGameContainer;

    @androidx.annotation.NonNull
    public final FrameLayout flGameCover;

    @androidx.annotation.NonNull
    public final FrameLayout flTransparent;

    @androidx.annotation.NonNull
    public final ImageView ivGameCover;

    @androidx.annotation.NonNull
    public final GameNetInfoView viewNetInfo;

    @androidx.annotation.NonNull
    public final AppWindowView wvFloatBall;

    /**
     * Parameters follow field order. Four of them are FrameLayouts, so swapping two would still
     * compile but bind the wrong containers.
     */
    public FragmentGameRunningBinding(@Nullable Object bindingComponent, @NonNull View root
        , @NonNull ConstraintLayout ctlMain
        , @NonNull DrawerLayout drawClient
        , @NonNull FrameLayout flDrawerContainer
        , @NonNull FrameLayout flGameContainer
        , @NonNull FrameLayout flGameCover
        , @NonNull FrameLayout flTransparent
        , @NonNull ImageView ivGameCover
        , @NonNull GameNetInfoView viewNetInfo
        , @NonNull AppWindowView wvFloatBall
    ) {
        // The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.ctlMain = ctlMain;
        this.drawClient = drawClient;
        this.flDrawerContainer = flDrawerContainer;
        this.flGameContainer = flGameContainer;
        this.flGameCover = flGameCover;
        this.flTransparent = flTransparent;
        this.ivGameCover = ivGameCover;
        this.viewNetInfo = viewNetInfo;
        this.wvFloatBall = wvFloatBall;
    }

    /**
     * Inflates with no parent and does not attach the result anywhere.
     */
    @androidx.annotation.NonNull
    public static FragmentGameRunningBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (FragmentGameRunningBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_running, null, false, component);
    }

    @androidx.annotation.NonNull
    public static FragmentGameRunningBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (FragmentGameRunningBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_running, root, attachToRoot, component);
    }

    /**
     * Binds an already inflated fragment_game_running view with the default component.
     */
    public static FragmentGameRunningBinding bind(@androidx.annotation.NonNull View view) {
        return (FragmentGameRunningBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_game_running);
    }
}
