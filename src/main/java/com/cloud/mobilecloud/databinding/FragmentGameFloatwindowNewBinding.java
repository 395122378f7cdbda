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
 * FragmentGameFloatwindowNewBindingImpl in the order of its constructor call; the fields carry the
 * names GameFloatWindowFragment reads them by.
 */
public abstract class FragmentGameFloatwindowNewBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutMenu;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMessage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clNormalUser;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clVipUser;

    @NonNull
    public final android.widget.FrameLayout flRoot;

    @NonNull
    public final android.widget.FrameLayout flContent;

    @NonNull
    public final androidx.constraintlayout.widget.Group clSuperResolution;

    @NonNull
    public final com.welbenia.common.widget.AvatarView ivAvatar;

    @NonNull
    public final com.welbenia.common.widget.AvatarView ivAvatarVip;

    @NonNull
    public final android.widget.ImageView ivMessageDot;

    @NonNull
    public final android.widget.ImageView layoutVipRemainTime;

    @NonNull
    public final android.widget.LinearLayout clDuration;

    @NonNull
    public final com.cloud.mobilecloud.widget.GradientProgressView progressDownload;

    @NonNull
    public final android.widget.Switch switchNetView;

    @NonNull
    public final android.widget.Switch switchSuperResolution;

    @NonNull
    public final android.widget.TextView tvChangeAccount;

    @NonNull
    public final android.widget.TextView tvCreateLauncher;

    @NonNull
    public final android.widget.TextView tvRemainTime;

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
    public final android.widget.TextView tvNickname;

    @NonNull
    public final android.widget.TextView tvNicknameVip;

    @NonNull
    public final android.widget.TextView tvOpenVip;

    @NonNull
    public final android.widget.TextView tvQq;

    @NonNull
    public final android.widget.TextView tvRenew;

    @NonNull
    public final android.widget.TextView tvSuperResolution;

    @NonNull
    public final android.widget.TextView tvDiscountBubble;

    @NonNull
    public final android.widget.TextView tvDiscountTag;

    @NonNull
    public final android.widget.TextView tvVipExpireTime;

    @NonNull
    public final android.view.View viewHdMask;

    @NonNull
    public final com.cloud.mobilecloud.widget.GameNetInfoView netInfoView;

    @NonNull
    public final com.cloud.mobilecloud.widget.VIPRightsView rightsPlayTime;

    @NonNull
    public final com.cloud.mobilecloud.widget.VIPRightsView rightsQueueCount;

    @NonNull
    public final com.cloud.mobilecloud.widget.VIPRightsView rightsSaveTime;

    public FragmentGameFloatwindowNewBinding(@Nullable Object bindingComponent, @NonNull View root
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout layoutMenu
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout clMessage
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout clNormalUser
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout clVipUser
        , @NonNull android.widget.FrameLayout flRoot
        , @NonNull android.widget.FrameLayout flContent
        , @NonNull androidx.constraintlayout.widget.Group clSuperResolution
        , @NonNull com.welbenia.common.widget.AvatarView ivAvatar
        , @NonNull com.welbenia.common.widget.AvatarView ivAvatarVip
        , @NonNull android.widget.ImageView ivMessageDot
        , @NonNull android.widget.ImageView layoutVipRemainTime
        , @NonNull android.widget.LinearLayout clDuration
        , @NonNull com.cloud.mobilecloud.widget.GradientProgressView progressDownload
        , @NonNull android.widget.Switch switchNetView
        , @NonNull android.widget.Switch switchSuperResolution
        , @NonNull android.widget.TextView tvChangeAccount
        , @NonNull android.widget.TextView tvCreateLauncher
        , @NonNull android.widget.TextView tvRemainTime
        , @NonNull android.widget.TextView tvDurationRecord
        , @NonNull android.widget.TextView tvEarningTime
        , @NonNull android.widget.TextView tvExitGame
        , @NonNull android.widget.TextView tvFeedback
        , @NonNull android.widget.TextView tvHd
        , @NonNull android.widget.TextView tvMessage
        , @NonNull android.widget.TextView tvNickname
        , @NonNull android.widget.TextView tvNicknameVip
        , @NonNull android.widget.TextView tvOpenVip
        , @NonNull android.widget.TextView tvQq
        , @NonNull android.widget.TextView tvRenew
        , @NonNull android.widget.TextView tvSuperResolution
        , @NonNull android.widget.TextView tvDiscountBubble
        , @NonNull android.widget.TextView tvDiscountTag
        , @NonNull android.widget.TextView tvVipExpireTime
        , @NonNull android.view.View viewHdMask
        , @NonNull com.cloud.mobilecloud.widget.GameNetInfoView netInfoView
        , @NonNull com.cloud.mobilecloud.widget.VIPRightsView rightsPlayTime
        , @NonNull com.cloud.mobilecloud.widget.VIPRightsView rightsQueueCount
        , @NonNull com.cloud.mobilecloud.widget.VIPRightsView rightsSaveTime
    ) {
        super(bindingComponent, root, 0);
        this.layoutMenu = layoutMenu;
        this.clMessage = clMessage;
        this.clNormalUser = clNormalUser;
        this.clVipUser = clVipUser;
        this.flRoot = flRoot;
        this.flContent = flContent;
        this.clSuperResolution = clSuperResolution;
        this.ivAvatar = ivAvatar;
        this.ivAvatarVip = ivAvatarVip;
        this.ivMessageDot = ivMessageDot;
        this.layoutVipRemainTime = layoutVipRemainTime;
        this.clDuration = clDuration;
        this.progressDownload = progressDownload;
        this.switchNetView = switchNetView;
        this.switchSuperResolution = switchSuperResolution;
        this.tvChangeAccount = tvChangeAccount;
        this.tvCreateLauncher = tvCreateLauncher;
        this.tvRemainTime = tvRemainTime;
        this.tvDurationRecord = tvDurationRecord;
        this.tvEarningTime = tvEarningTime;
        this.tvExitGame = tvExitGame;
        this.tvFeedback = tvFeedback;
        this.tvHd = tvHd;
        this.tvMessage = tvMessage;
        this.tvNickname = tvNickname;
        this.tvNicknameVip = tvNicknameVip;
        this.tvOpenVip = tvOpenVip;
        this.tvQq = tvQq;
        this.tvRenew = tvRenew;
        this.tvSuperResolution = tvSuperResolution;
        this.tvDiscountBubble = tvDiscountBubble;
        this.tvDiscountTag = tvDiscountTag;
        this.tvVipExpireTime = tvVipExpireTime;
        this.viewHdMask = viewHdMask;
        this.netInfoView = netInfoView;
        this.rightsPlayTime = rightsPlayTime;
        this.rightsQueueCount = rightsQueueCount;
        this.rightsSaveTime = rightsSaveTime;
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
