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

/**
 * View references for fragment_game_floatwindow_new, filled positionally by
 * FragmentGameFloatwindowNewBindingImpl in the order of its constructor call.
 */
public abstract class FragmentGameFloatwindowNewBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clConfig;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMessage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clStatusNormal;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clStatusVip;

    @NonNull
    public final android.widget.FrameLayout flRoot;

    @NonNull
    public final android.widget.FrameLayout flContent;

    @NonNull
    public final androidx.constraintlayout.widget.Group groupSuperResolution;

    @NonNull
    public final com.welbenia.common.widget.AvatarView ivAvatar;

    @NonNull
    public final com.welbenia.common.widget.AvatarView ivAvatarVip;

    @NonNull
    public final android.widget.ImageView ivRedDot;

    @NonNull
    public final android.widget.ImageView ivVipExpire;

    @NonNull
    public final android.widget.LinearLayout llGameDuration;

    @NonNull
    public final com.cloud.mobilecloud.widget.GradientProgressView pvGameStatus;

    @NonNull
    public final android.widget.Switch switchNet;

    @NonNull
    public final android.widget.Switch switchSuperResolution;

    @NonNull
    public final android.widget.TextView tvChangeAccount;

    @NonNull
    public final android.widget.TextView tvCreateLauncher;

    @NonNull
    public final android.widget.TextView tvDuration;

    @NonNull
    public final android.widget.TextView tvDurationRecord;

    @NonNull
    public final android.widget.TextView tvEarningTime;

    @NonNull
    public final android.widget.TextView tvExitGame;

    @NonNull
    public final android.widget.TextView tvFeedback;

    @NonNull
    public final android.widget.TextView tvHd;

    @NonNull
    public final android.widget.TextView tvMessage;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvNameVip;

    @NonNull
    public final android.widget.TextView tvOpenVip;

    @NonNull
    public final android.widget.TextView tvQq;

    @NonNull
    public final android.widget.TextView tvRenew;

    @NonNull
    public final android.widget.TextView tvSuperResolution;

    @NonNull
    public final android.widget.TextView tvVipDiscount;

    @NonNull
    public final android.widget.TextView tvVipDiscountNormal;

    @NonNull
    public final android.widget.TextView tvVipExpireTime;

    @NonNull
    public final android.view.View viewCover;

    @NonNull
    public final com.cloud.mobilecloud.widget.GameNetInfoView viewNetInfo;

    @NonNull
    public final com.cloud.mobilecloud.widget.VIPRightsView vipDuration;

    @NonNull
    public final com.cloud.mobilecloud.widget.VIPRightsView vipPriorityCount;

    @NonNull
    public final com.cloud.mobilecloud.widget.VIPRightsView vipSaveTime;

    public FragmentGameFloatwindowNewBinding(@Nullable Object bindingComponent, @NonNull View root
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout clConfig
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout clMessage
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout clStatusNormal
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout clStatusVip
        , @NonNull android.widget.FrameLayout flRoot
        , @NonNull android.widget.FrameLayout flContent
        , @NonNull androidx.constraintlayout.widget.Group groupSuperResolution
        , @NonNull com.welbenia.common.widget.AvatarView ivAvatar
        , @NonNull com.welbenia.common.widget.AvatarView ivAvatarVip
        , @NonNull android.widget.ImageView ivRedDot
        , @NonNull android.widget.ImageView ivVipExpire
        , @NonNull android.widget.LinearLayout llGameDuration
        , @NonNull com.cloud.mobilecloud.widget.GradientProgressView pvGameStatus
        , @NonNull android.widget.Switch switchNet
        , @NonNull android.widget.Switch switchSuperResolution
        , @NonNull android.widget.TextView tvChangeAccount
        , @NonNull android.widget.TextView tvCreateLauncher
        , @NonNull android.widget.TextView tvDuration
        , @NonNull android.widget.TextView tvDurationRecord
        , @NonNull android.widget.TextView tvEarningTime
        , @NonNull android.widget.TextView tvExitGame
        , @NonNull android.widget.TextView tvFeedback
        , @NonNull android.widget.TextView tvHd
        , @NonNull android.widget.TextView tvMessage
        , @NonNull android.widget.TextView tvName
        , @NonNull android.widget.TextView tvNameVip
        , @NonNull android.widget.TextView tvOpenVip
        , @NonNull android.widget.TextView tvQq
        , @NonNull android.widget.TextView tvRenew
        , @NonNull android.widget.TextView tvSuperResolution
        , @NonNull android.widget.TextView tvVipDiscount
        , @NonNull android.widget.TextView tvVipDiscountNormal
        , @NonNull android.widget.TextView tvVipExpireTime
        , @NonNull android.view.View viewCover
        , @NonNull com.cloud.mobilecloud.widget.GameNetInfoView viewNetInfo
        , @NonNull com.cloud.mobilecloud.widget.VIPRightsView vipDuration
        , @NonNull com.cloud.mobilecloud.widget.VIPRightsView vipPriorityCount
        , @NonNull com.cloud.mobilecloud.widget.VIPRightsView vipSaveTime
    ) {
        super(bindingComponent, root, 0);
        this.clConfig = clConfig;
        this.clMessage = clMessage;
        this.clStatusNormal = clStatusNormal;
        this.clStatusVip = clStatusVip;
        this.flRoot = flRoot;
        this.flContent = flContent;
        this.groupSuperResolution = groupSuperResolution;
        this.ivAvatar = ivAvatar;
        this.ivAvatarVip = ivAvatarVip;
        this.ivRedDot = ivRedDot;
        this.ivVipExpire = ivVipExpire;
        this.llGameDuration = llGameDuration;
        this.pvGameStatus = pvGameStatus;
        this.switchNet = switchNet;
        this.switchSuperResolution = switchSuperResolution;
        this.tvChangeAccount = tvChangeAccount;
        this.tvCreateLauncher = tvCreateLauncher;
        this.tvDuration = tvDuration;
        this.tvDurationRecord = tvDurationRecord;
        this.tvEarningTime = tvEarningTime;
        this.tvExitGame = tvExitGame;
        this.tvFeedback = tvFeedback;
        this.tvHd = tvHd;
        this.tvMessage = tvMessage;
        this.tvName = tvName;
        this.tvNameVip = tvNameVip;
        this.tvOpenVip = tvOpenVip;
        this.tvQq = tvQq;
        this.tvRenew = tvRenew;
        this.tvSuperResolution = tvSuperResolution;
        this.tvVipDiscount = tvVipDiscount;
        this.tvVipDiscountNormal = tvVipDiscountNormal;
        this.tvVipExpireTime = tvVipExpireTime;
        this.viewCover = viewCover;
        this.viewNetInfo = viewNetInfo;
        this.vipDuration = vipDuration;
        this.vipPriorityCount = vipPriorityCount;
        this.vipSaveTime = vipSaveTime;
    }

    @NonNull
    public static FragmentGameFloatwindowNewBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (FragmentGameFloatwindowNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_floatwindow_new, null, false, component);
    }

    @NonNull
    public static FragmentGameFloatwindowNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (FragmentGameFloatwindowNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_floatwindow_new, root, attachToRoot, component);
    }

    public static FragmentGameFloatwindowNewBinding bind(@NonNull View view) {
        return (FragmentGameFloatwindowNewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_game_floatwindow_new);
    }
}
