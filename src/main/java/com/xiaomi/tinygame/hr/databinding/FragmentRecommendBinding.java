/*
 * Holds typed references to the views of the fragment_recommend layout, with an
 * AutoSpeedFrameLayout as root. The inflate overloads create the tree and pass the root to bind,
 * which resolves nine child ids in a fixed order and throws on the first one missing, so a binding
 * is never built with a null field. Callers read the public final fields, and nothing here changes
 * after construction.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.tinygame.base.autospeed.AutoSpeedFrameLayout;
import com.xiaomi.tinygame.base.view.LifecycleRecyclerView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.AppbarScrollableLayout;
import com.xiaomi.tinygame.hr.views.RandomPlayView;
import com.xiaomi.tinygame.hr.views.SearchFlipperView;
import com.xiaomi.tinygame.hr.views.TopRecentGameView;

public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  public final AutoSpeedFrameLayout rootView;

  @NonNull
  public final AppbarScrollableLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final View flTitleBar;

  @NonNull
  public final View guideAnchor;

  @NonNull
  public final RandomPlayView randomPlayView;

  @NonNull
  public final LifecycleRecyclerView rvRecommend;

  @NonNull
  public final SearchFlipperView searchFlipperView;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TopRecentGameView recentGameView;

  /**
   * Takes every view already resolved and does no checks itself; bind is the path that guarantees
   * none of them is null.
   */
  public FragmentRecommendBinding(@NonNull AutoSpeedFrameLayout rootView,
      @NonNull AppbarScrollableLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View flTitleBar,
      @NonNull View guideAnchor, @NonNull RandomPlayView randomPlayView,
      @NonNull LifecycleRecyclerView rvRecommend, @NonNull SearchFlipperView searchFlipperView,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull TopRecentGameView recentGameView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.flTitleBar = flTitleBar;
    this.guideAnchor = guideAnchor;
    this.randomPlayView = randomPlayView;
    this.rvRecommend = rvRecommend;
    this.searchFlipperView = searchFlipperView;
    this.srlRefresh = srlRefresh;
    this.recentGameView = recentGameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done explicitly below so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and stop at the first failure. id is updated before each
    // one, so the exception below reports exactly that view's resource name. For example, a layout
    // that has the five earlier ids but lacks rv_recommend fails with that name.
    missingId: {
      id = R.id.appbar;
      AppbarScrollableLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Field names differ from ids here: collapsingToolbar is read from ctb_container,
      // searchFlipperView from sl_search and recentGameView from trgv_recent. Renaming an id in
      // the layout therefore means editing these lookups, not the field names.
      id = R.id.ctb_container;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      View flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.guide_anchor;
      View guideAnchor = ViewBindings.findChildViewById(rootView, id);
      if (guideAnchor == null) {
        break missingId;
      }

      id = R.id.random_play_view;
      RandomPlayView randomPlayView = ViewBindings.findChildViewById(rootView, id);
      if (randomPlayView == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      LifecycleRecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.sl_search;
      SearchFlipperView searchFlipperView = ViewBindings.findChildViewById(rootView, id);
      if (searchFlipperView == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.trgv_recent;
      TopRecentGameView recentGameView = ViewBindings.findChildViewById(rootView, id);
      if (recentGameView == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a root that is not an AutoSpeedFrameLayout
      // throws ClassCastException even after all children were found.
      return new FragmentRecommendBinding((AutoSpeedFrameLayout) rootView, appbar,
          collapsingToolbar, flTitleBar, guideAnchor, randomPlayView, rvRecommend,
          searchFlipperView, srlRefresh, recentGameView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
