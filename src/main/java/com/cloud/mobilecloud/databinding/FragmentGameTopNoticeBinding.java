/*
 * Holds typed references to the views of the fragment_game_top_notice layout. The static inflate
 * and bind methods pass that layout id and the default component to ViewDataBinding, which builds
 * the concrete binding that is cast back to this type. The constructor only stores the views it
 * receives, and the install tip include is exposed as its own nested binding.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.AdjustFrameLayout;
import com.cloud.mobilecloud.widget.GameFreeRewardView;

public abstract class FragmentGameTopNoticeBinding extends ViewDataBinding {
    @NonNull
    public final AdjustFrameLayout adjustRootLayout;

    @NonNull
    public final FrameLayout noticeFrame;

    @NonNull
    public final ViewAppInstallFinishBinding installTipBinding;

    @NonNull
    public final LinearLayoutCompat noticeContainer;

    @NonNull
    public final LinearLayoutCompat wallowNoticeContainer;

    @NonNull
    public final TextView paymentRechargeText;

    @NonNull
    public final TextView remainTimeText;

    @NonNull
    public final GameFreeRewardView freeRewardView;

    /**
     * A subclass must pass each view in the position of its matching field; the two text views
     * come payment first, then remain time.
     */
    public FragmentGameTopNoticeBinding(Object _bindingComponent,
        View _root, AdjustFrameLayout adjustRootLayout, FrameLayout noticeFrame,
        ViewAppInstallFinishBinding installTipBinding, LinearLayoutCompat noticeContainer,
        LinearLayoutCompat wallowNoticeContainer, TextView paymentRechargeText,
        TextView remainTimeText, GameFreeRewardView freeRewardView) {
      // The zero tells ViewDataBinding there are no observed local fields to track.
      super(_bindingComponent, _root, 0);
      this.adjustRootLayout = adjustRootLayout;
      this.noticeFrame = noticeFrame;
      this.installTipBinding = installTipBinding;
      this.noticeContainer = noticeContainer;
      this.wallowNoticeContainer = wallowNoticeContainer;
      this.paymentRechargeText = paymentRechargeText;
      this.remainTimeText = remainTimeText;
      this.freeRewardView = freeRewardView;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentGameTopNoticeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.<FragmentGameTopNoticeBinding>inflateInternal(inflater, R.layout.fragment_game_top_notice, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameTopNoticeBinding inflate(@NonNull LayoutInflater inflater) {
      // With no root, the inflated views get no parent layout parameters until they are added
      // elsewhere.
      return ViewDataBinding.<FragmentGameTopNoticeBinding>inflateInternal(inflater, R.layout.fragment_game_top_notice, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGameTopNoticeBinding bind(@NonNull View view) {
      // Wraps a view tree already inflated from this layout instead of inflating a new one.
      return (FragmentGameTopNoticeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_game_top_notice);
    }
}
