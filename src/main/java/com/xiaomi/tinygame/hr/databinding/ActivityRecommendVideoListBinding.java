/*
 * View binding for the recommended video list layout. inflate builds the tree under a FrameLayout
 * root, and bind resolves eight child ids in a fixed order, keeping seven of them as fields: the
 * swipe guide, back button, guide animation, refresh layout, guide hint, status bar view and video
 * pager. Each lookup runs only after the previous one succeeded. The first null result throws a
 * NullPointerException naming that id, so a built binding has every field non-null.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.tinygame.hr.R;

public final class ActivityRecommendVideoListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout swipeGuideLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final LottieAnimationView guideAnimation;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView guideHint;

    @NonNull
    public final View statusBar;

    @NonNull
    public final ViewPager2 videoPager;

    public ActivityRecommendVideoListBinding(@NonNull FrameLayout rootView,
                                             @NonNull ConstraintLayout swipeGuideLayout,
                                             @NonNull ImageView backButton, @NonNull LottieAnimationView guideAnimation,
                                             @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView guideHint,
                                             @NonNull View statusBar, @NonNull ViewPager2 videoPager) {
        this.rootView = rootView;
        this.swipeGuideLayout = swipeGuideLayout;
        this.backButton = backButton;
        this.guideAnimation = guideAnimation;
        this.refreshLayout = refreshLayout;
        this.guideHint = guideHint;
        this.statusBar = statusBar;
        this.videoPager = videoPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityRecommendVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecommendVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is the layout root. Attaching happens
        // through addView afterwards, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_recommend_video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecommendVideoListBinding bind(@NonNull View rootView) {
        String missingId;
        // i is reassigned before each lookup so the failing branch reports the id that was
        // actually being sought.
        int i = R.id.cl_swipe_guide;
        ConstraintLayout swipeGuideLayout = ViewBindings.findChildViewById(rootView, i);
        if (swipeGuideLayout == null) {
            missingId = rootView.getResources().getResourceName(i);
        } else {
            i = R.id.fl_title_bg;
            // fl_title_bg is required like the other views, and bind throws if it is missing. The
            // layout must therefore keep it even though no field exposes it.
            FrameLayout titleTrans = ViewBindings.findChildViewById(rootView, i);
            if (titleTrans == null) {
                missingId = rootView.getResources().getResourceName(i);
            } else {
                i = R.id.iv_back;
                ImageView backButton = ViewBindings.findChildViewById(rootView, i);
                if (backButton == null) {
                    missingId = rootView.getResources().getResourceName(i);
                } else {
                    i = R.id.lav_guide;
                    LottieAnimationView guideAnimation = ViewBindings.findChildViewById(rootView, i);
                    if (guideAnimation == null) {
                        missingId = rootView.getResources().getResourceName(i);
                    } else {
                        // Worked case: if lav_guide is found but srl_refresh is not, i holds
                        // srl_refresh when the message is built. The error then names srl_refresh,
                        // and no later id is checked.
                        i = R.id.srl_refresh;
                        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, i);
                        if (refreshLayout == null) {
                            missingId = rootView.getResources().getResourceName(i);
                        } else {
                            i = R.id.tv_guide_hint;
                            TextView guideHint = ViewBindings.findChildViewById(rootView, i);
                            if (guideHint == null) {
                                missingId = rootView.getResources().getResourceName(i);
                            } else {
                                i = R.id.v_status_bar;
                                View statusBar = ViewBindings.findChildViewById(rootView, i);
                                if (statusBar == null) {
                                    missingId = rootView.getResources().getResourceName(i);
                                } else {
                                    i = R.id.vp_video_details;
                                    // vp_video_details is the last check, and only past it are all
                                    // seven views known to be non-null.
                                    ViewPager2 videoPager = ViewBindings.findChildViewById(rootView, i);
                                    if (videoPager == null) {
                                        missingId = rootView.getResources().getResourceName(i);
                                    } else {
                                        // The root cast throws ClassCastException if the layout
                                        // root is not a FrameLayout.
                                        return new ActivityRecommendVideoListBinding((FrameLayout) rootView, swipeGuideLayout, backButton, guideAnimation, refreshLayout, guideHint, statusBar, videoPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only from a failed lookup, so missingId is always set. The message
        // is the fixed prefix followed by the full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
