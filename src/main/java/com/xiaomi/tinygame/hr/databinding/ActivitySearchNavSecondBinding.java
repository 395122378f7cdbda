/*
 * View binding for the activity_search_nav_second layout, built from a FrameLayout root with a
 * game RecyclerView, a SmartRefreshLayout and a BaseTitleView. inflate makes the tree, and bind
 * resolves the three ids in order and throws on the first absent one. The fields are therefore
 * only ever set from successful lookups.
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

public final class ActivitySearchNavSecondBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView gameList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final BaseTitleView titleView;

    public ActivitySearchNavSecondBinding(@NonNull FrameLayout rootView,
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
    public static ActivitySearchNavSecondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchNavSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to the addView below so that inflate returns the layout root, not
        // the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_search_nav_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchNavSecondBinding bind(@NonNull View rootView) {
        String missingId;
        // rv_game_list is the first lookup. If it is absent, the message names it even when
        // srl_refresh or title_view are also absent.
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
                // The view found under title_view must be a BaseTitleView or a subclass, since the
                // generic result of findChildViewById is assigned to that type.
                BaseTitleView titleView = ViewBindings.findChildViewById(rootView, i);
                if (titleView == null) {
                    missingId = rootView.getResources().getResourceName(i);
                } else {
                    // This is reached only when all three lookups returned views. The FrameLayout
                    // cast fails for any other root class.
                    return new ActivitySearchNavSecondBinding((FrameLayout) rootView, gameList, refreshLayout, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
