/*
 * View binding for the recommended game pool layout, with a RecyclerView, a SmartRefreshLayout and
 * a BaseTitleView under a FrameLayout root. inflate creates the tree and hands it to bind, which
 * finds each view by id in a fixed order. The first missing view aborts with a
 * NullPointerException carrying its resource name, so no partly filled binding is ever built.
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

public final class ActivityRecommendGamePoolBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView gameList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final BaseTitleView titleView;

    public ActivityRecommendGamePoolBinding(@NonNull FrameLayout rootView,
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
    public static ActivityRecommendGamePoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecommendGamePoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so it returns the pool layout's root. When
        // attachToParent is set the root is added to parent here, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.activity_recommend_game_pool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecommendGamePoolBinding bind(@NonNull View rootView) {
        String missingId;
        // Ids are checked as rv_game_list, then srl_refresh, then title_view. If both the list and
        // the refresh layout were missing, only rv_game_list is named.
        int i = R.id.rv_game_list;
        RecyclerView gameList = ViewBindings.findChildViewById(rootView, i);
        if (gameList == null) {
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
                    // All three lookups succeeded. The root cast to FrameLayout throws
                    // ClassCastException for any other root type.
                    return new ActivityRecommendGamePoolBinding((FrameLayout) rootView, gameList, refreshLayout, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
