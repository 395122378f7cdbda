/*
 * View binding for the recommended game list layout. inflate builds the view tree, and bind looks
 * up the game list, refresh layout and title view under a FrameLayout root and keeps them as
 * fields. The lookups run in a fixed order, and the first id that cannot be found ends binding
 * with an exception naming it, so a returned binding always holds every view.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.tinygame.base.view.BaseTitleView;
import com.xiaomi.tinygame.hr.R;

public final class ActivityRecommendGameListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView gameList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final BaseTitleView titleView;

    public ActivityRecommendGameListBinding(@NonNull FrameLayout rootView,
                                            @NonNull RecyclerView gameList, @NonNull SmartRefreshLayout refreshLayout,
                                            @NonNull BaseTitleView titleView) {
        this.rootView = rootView;
        this.gameList = gameList;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityRecommendGameListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecommendGameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below so that inflate returns the layout root, not the
        // parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_recommend_game_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecommendGameListBinding bind(@NonNull View rootView) {
        String missingId;
        // i holds the id under test so the failure branch can name whichever lookup came back
        // null.
        int i = R.id.rv_game_list;
        RecyclerView gameList = ViewBindings.findChildViewById(rootView, i);
        if (gameList == null) {
            // getResourceName gives the full package:type/entry name, so a missing srl_refresh is
            // reported with its layout id spelled out.
            missingId = rootView.getResources().getResourceName(i);
        } else {
            i = R.id.srl_refresh;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, i);
            if (refreshLayout == null) {
                missingId = rootView.getResources().getResourceName(i);
            } else {
                i = R.id.title_view;
                BaseTitleView titleView = ViewBindings.findChildViewById(rootView, i);
                if (titleView == null) {
                    missingId = rootView.getResources().getResourceName(i);
                } else {
                    // The cast assumes the layout root is a FrameLayout, and a different root
                    // class throws ClassCastException.
                    return new ActivityRecommendGameListBinding((FrameLayout) rootView, gameList, refreshLayout, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
