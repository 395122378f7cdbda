/*
 * Binds the fragment_mine layout, whose root must be an AutoSpeedFrameLayout, to its scrollable
 * app bar, title bar, top background and settings images, refresh layout, recycler view and top
 * info view. Both inflate overloads inflate the layout and delegate to bind. bind checks eight ids
 * in order and builds the binding only when all resolve, else throws naming the first missing one.
 * The CollapsingToolbarLayout under ctb_container is required for bind to succeed but is not kept
 * as a field.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.xiaomi.tinygame.hr.views.TopMineInfoView;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final AutoSpeedFrameLayout rootView;

  /**
   * Bound from appbar. The view there must be an AppbarScrollableLayout, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppbarScrollableLayout appBarLayout;

  @NonNull
  public final FrameLayout titleBarLayout;

  @NonNull
  public final ImageView topBgImage;

  /**
   * Bound from rv_mine as a LifecycleRecyclerView, not a plain RecyclerView.
   */
  @NonNull
  public final LifecycleRecyclerView mineRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TopMineInfoView topMineInfoView;

  /**
   * Bound from the id tv_setting. The view there must be an ImageView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView topSettingImage;

  public FragmentMineBinding(@NonNull AutoSpeedFrameLayout rootView,
      @NonNull AppbarScrollableLayout appBarLayout, @NonNull FrameLayout titleBarLayout,
      @NonNull ImageView topBgImage, @NonNull LifecycleRecyclerView mineRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TopMineInfoView topMineInfoView,
      @NonNull ImageView topSettingImage) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.titleBarLayout = titleBarLayout;
    this.topBgImage = topBgImage;
    this.mineRecyclerView = mineRecyclerView;
    this.refreshLayout = refreshLayout;
    this.topMineInfoView = topMineInfoView;
    this.topSettingImage = topSettingImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; with attachToRoot false, the inflater
    // returns the layout root for bind.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it on the first absent view. For
    // example, with appbar and ctb_container present but fl_title_bar absent, the exception names
    // fl_title_bar.
    missingId: {
      id = R.id.appbar;
      AppbarScrollableLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // This lookup also fails with ClassCastException if ctb_container is found but is not a
      // CollapsingToolbarLayout.
      id = R.id.ctb_container;
      CollapsingToolbarLayout ctbContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctbContainer == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView topBgImage = ViewBindings.findChildViewById(rootView, id);
      if (topBgImage == null) {
        break missingId;
      }

      id = R.id.rv_mine;
      LifecycleRecyclerView mineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mineRecyclerView == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tmiv_info;
      TopMineInfoView topMineInfoView = ViewBindings.findChildViewById(rootView, id);
      if (topMineInfoView == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      ImageView topSettingImage = ViewBindings.findChildViewById(rootView, id);
      if (topSettingImage == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass, so a wrong root type surfaces here as
      // ClassCastException.
      return new FragmentMineBinding((AutoSpeedFrameLayout) rootView, appBarLayout, titleBarLayout,
          topBgImage, mineRecyclerView, refreshLayout, topMineInfoView, topSettingImage);
    }
    // getResourceName throws Resources.NotFoundException if the id is not known to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
