/*
 * Binds the fragment_ranking layout, whose root must be an AutoSpeedLinearLayout, to a blurable
 * title bar, ranking tab layout, search flipper, loading status view and a ViewPager2. Both
 * inflate overloads create the layout and pass its root to bind. bind casts the root first, then
 * resolves five ids in order, and either constructs the binding or throws naming the first id it
 * could not find.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.tinygame.base.autospeed.AutoSpeedLinearLayout;
import com.xiaomi.tinygame.base.view.BlurableFrameLayout;
import com.xiaomi.tinygame.base.view.gloading.GlobalLoadingStatusView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.RankingTabLayout;
import com.xiaomi.tinygame.hr.views.SearchFlipperView;

public final class FragmentRankingBinding implements ViewBinding {
  @NonNull
  public final AutoSpeedLinearLayout rootView;

  @NonNull
  public final BlurableFrameLayout titleBarLayout;

  /**
   * Bound from rtl_ranking, and viewPager2 from vp_ranking; the two are looked up independently,
   * and bind does not connect them.
   */
  @NonNull
  public final RankingTabLayout rankingTab;

  @NonNull
  public final SearchFlipperView searchLayout;

  @NonNull
  public final GlobalLoadingStatusView statusView;

  @NonNull
  public final ViewPager2 viewPager2;

  public FragmentRankingBinding(@NonNull AutoSpeedLinearLayout rootView,
      @NonNull BlurableFrameLayout titleBarLayout, @NonNull RankingTabLayout rankingTab,
      @NonNull SearchFlipperView searchLayout, @NonNull GlobalLoadingStatusView statusView,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.titleBarLayout = titleBarLayout;
    this.rankingTab = rankingTab;
    this.searchLayout = searchLayout;
    this.statusView = statusView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root matching layout params; attaching is deferred so the
    // returned view is the layout root.
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves the first missing view in it. For
    // example, if fl_title_bar and rtl_ranking are found but sl_search is not, sl_search is
    // reported.
    missingId: {
      // Casting up front means a root of another type throws ClassCastException before any id is
      // checked.
      AutoSpeedLinearLayout rootLayout = (AutoSpeedLinearLayout) rootView;
      id = R.id.fl_title_bar;
      BlurableFrameLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.rtl_ranking;
      RankingTabLayout rankingTab = ViewBindings.findChildViewById(rootView, id);
      if (rankingTab == null) {
        break missingId;
      }

      id = R.id.sl_search;
      SearchFlipperView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The status view's id here is statusView, not the status_view id that
      // FragmentClassificationBinding looks up.
      id = R.id.statusView;
      GlobalLoadingStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.vp_ranking;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root was cast at the top of bind, so that reference is reused here instead of casting
      // again.
      return new FragmentRankingBinding(rootLayout, titleBarLayout, rankingTab,
          searchLayout, statusView, viewPager2);
    }
    // getResourceName converts the failed id to its full resource name for the message, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
