/*
 * Base binding for the game loading layout. It holds final references to eleven of the layout's
 * views and offers static factories that either inflate fragment_game_loading or bind a view
 * already inflated from it. Each factory uses the default binding component and casts the result
 * to this type, and a subclass supplies the views through the constructor.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.GameLoadingView;
import com.cloud.mobilecloud.widget.LoadingBuyVipView;
import com.cloud.mobilecloud.widget.LoadingDownLoadView;
import com.cloud.mobilecloud.widget.LoadingQuickQueueTipView;
import com.cloud.mobilecloud.widget.LoadingRemainTimeView;
import com.cloud.mobilecloud.widget.LoadingTimeView;
import com.cloud.mobilecloud.widget.MenuButton;
import com.cloud.mobilecloud.widget.textbanner.CloudTextBannerView;

public abstract class FragmentGameLoadingBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final GameLoadingView gameLoadingView;

    @androidx.annotation.NonNull
    public final ImageView gameBgImage;

    @androidx.annotation.NonNull
    public final LoadingBuyVipView loadingBuyVipView;

    @androidx.annotation.NonNull
    public final LoadingDownLoadView llAppDownload;

    @androidx.annotation.NonNull
    public final LoadingRemainTimeView llRemainTime;

    @androidx.annotation.NonNull
    public final LoadingTimeView llTime;

    @androidx.annotation.NonNull
    public final MenuButton menuBtn;

    @androidx.annotation.NonNull
    public final LoadingQuickQueueTipView quickQueueTipView;

    @androidx.annotation.NonNull
    public final CloudTextBannerView tbvTip;

    @androidx.annotation.NonNull
    public final TextView tvEnv;

    /**
     * Root of the layout; the concrete subclass supplies it from slot 0 of its bindings array.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Parameter order differs from field declaration order and starts with rootLayout, so a
     * subclass must pass views in this order, not in field order.
     */
    public FragmentGameLoadingBinding(@Nullable Object bindingComponent, @NonNull View root
        , @NonNull ConstraintLayout rootLayout
        , @NonNull GameLoadingView gameLoadingView
        , @NonNull ImageView gameBgImage
        , @NonNull LoadingDownLoadView llAppDownload
        , @NonNull LoadingRemainTimeView llRemainTime
        , @NonNull LoadingTimeView llTime
        , @NonNull LoadingBuyVipView loadingBuyVipView
        , @NonNull MenuButton menuBtn
        , @NonNull LoadingQuickQueueTipView quickQueueTipView
        , @NonNull CloudTextBannerView tbvTip
        , @NonNull TextView tvEnv
    ) {
        // The trailing 0 tells ViewDataBinding that this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.gameLoadingView = gameLoadingView;
        this.gameBgImage = gameBgImage;
        this.llAppDownload = llAppDownload;
        this.llRemainTime = llRemainTime;
        this.llTime = llTime;
        this.loadingBuyVipView = loadingBuyVipView;
        this.menuBtn = menuBtn;
        this.quickQueueTipView = quickQueueTipView;
        this.tbvTip = tbvTip;
        this.tvEnv = tvEnv;
    }

    /**
     * Inflates with no parent and does not attach, so no container supplies layout params for the
     * root.
     */
    @androidx.annotation.NonNull
    public static FragmentGameLoadingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (FragmentGameLoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_loading, null, false, component);
    }
    /**
     * Adds the inflated view to root only when attachToRoot is true; otherwise root, if given,
     * only supplies layout params.
     */
    @androidx.annotation.NonNull
    public static FragmentGameLoadingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (FragmentGameLoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_loading, root, attachToRoot, component);
    }
    /**
     * Wraps a view already inflated from fragment_game_loading in a binding, using the default
     * component, without inflating anything.
     */
    public static FragmentGameLoadingBinding bind(@androidx.annotation.NonNull View view) {
        return (FragmentGameLoadingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_game_loading);
    }
}
