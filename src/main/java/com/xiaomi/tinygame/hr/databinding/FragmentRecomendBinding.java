/*
 * Gives typed access to the children of the recommendation fragment's layout so callers need not
 * look each one up. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated root to bind. Both routes end in bind, which finds each required
 * child by id and hands them all to the constructor. If any child is absent, bind throws rather
 * than returning a partial binding, so every field of a returned binding is set. The root must be
 * a ConstraintLayout, because bind casts it to one.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.tinygame.base.view.LifecycleRecyclerView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.AppbarScrollableLayout;
import com.xiaomi.tinygame.hr.views.TopRecentGameView;

public final class FragmentRecomendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppbarScrollableLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout ctbContainer;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LifecycleRecyclerView rvRecommend;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TopRecentGameView trgvRecent;

  @NonNull
  public final View vStatusBar;

  public FragmentRecomendBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppbarScrollableLayout appbar, @NonNull CollapsingToolbarLayout ctbContainer,
      @NonNull ImageView ivSloganIcon, @NonNull ImageView ivTopBg,
      @NonNull LifecycleRecyclerView rvRecommend, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull TopRecentGameView trgvRecent, @NonNull View vStatusBar, @NonNull View vTitleBar) {
    this.rootLayout = rootLayout;
    this.appbar = appbar;
    this.ctbContainer = ctbContainer;
    this.ivTopBg = ivTopBg;
    this.rvRecommend = rvRecommend;
    this.srlRefresh = srlRefresh;
    this.trgvRecent = trgvRecent;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the same root view that bind received, cast to ConstraintLayout.
    return rootLayout;
  }

  @NonNull
  public static FragmentRecomendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot resolve the root element's layout attributes against a
    // container, so the caller sets layout params later if it needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecomendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the return value as the
    // layout's own root. With true, LayoutInflater would return the parent, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_recomend, parent, false);
    if (attachToParent) {
      // Passing true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecomendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the lookup that
    // failed, so the code after the block can name it.
    missingId: {
      id = R.id.appbar;
      AppbarScrollableLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ctb_container;
      CollapsingToolbarLayout ctbContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctbContainer == null) {
        break missingId;
      }

      id = R.id.iv_slogan_icon;
      ImageView ivSloganIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSloganIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      LifecycleRecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.trgv_recent;
      TopRecentGameView trgvRecent = ViewBindings.findChildViewById(rootView, id);
      if (trgvRecent == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      id = R.id.v_title_bar;
      View vTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBar == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even though
      // every child was found.
      return new FragmentRecomendBinding((ConstraintLayout) rootView, appbar, ctbContainer,
          ivSloganIcon, ivTopBg, rvRecommend, srlRefresh, trgvRecent, vStatusBar, vTitleBar);
    }
    // getResourceName gives the full package:type/entry form. For example, if srl_refresh is
    // absent, the message ends with a name ending in id/srl_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
