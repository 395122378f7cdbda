/*
 * Binds the fragment_classification layout, whose root must be an AutoSpeedFrameLayout, to typed
 * references for a classification tab view, a blurable title bar, a search flipper, a loading
 * status view and a ViewPager2. Both inflate overloads create the layout and delegate to bind.
 * bind finds the five children in id order and builds the binding only if all are present;
 * otherwise it throws, naming the first missing id.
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

import com.xiaomi.tinygame.base.autospeed.AutoSpeedFrameLayout;
import com.xiaomi.tinygame.base.view.BlurableFrameLayout;
import com.xiaomi.tinygame.base.view.gloading.GlobalLoadingStatusView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.ClassificationTabView;
import com.xiaomi.tinygame.hr.views.SearchFlipperView;

public final class FragmentClassificationBinding implements ViewBinding {
  @NonNull
  public final AutoSpeedFrameLayout rootView;

  /**
   * Field names differ from the layout ids: categoryTabView comes from c_tab_view, titleBarLayout
   * from fl_title_bar, searchLayout from sl_search, and viewPager2 from vp_classification.
   */
  @NonNull
  public final ClassificationTabView categoryTabView;

  @NonNull
  public final BlurableFrameLayout titleBarLayout;

  @NonNull
  public final SearchFlipperView searchLayout;

  @NonNull
  public final GlobalLoadingStatusView statusView;

  @NonNull
  public final ViewPager2 viewPager2;

  public FragmentClassificationBinding(@NonNull AutoSpeedFrameLayout rootView,
      @NonNull ClassificationTabView categoryTabView,
      @NonNull BlurableFrameLayout titleBarLayout, @NonNull SearchFlipperView searchLayout,
      @NonNull GlobalLoadingStatusView statusView, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.categoryTabView = categoryTabView;
    this.titleBarLayout = titleBarLayout;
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
  public static FragmentClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately below, so bind
    // always gets the layout root.
    View root = inflater.inflate(R.layout.fragment_classification, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is updated before each one, so leaving the block
    // reports the earliest missing view. For example, if c_tab_view and fl_title_bar exist but
    // sl_search does not, sl_search is reported.
    missingId: {
      id = R.id.c_tab_view;
      ClassificationTabView categoryTabView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTabView == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      BlurableFrameLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.sl_search;
      SearchFlipperView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.status_view;
      GlobalLoadingStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.vp_classification;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root of the wrong type throws
      // ClassCastException here.
      return new FragmentClassificationBinding((AutoSpeedFrameLayout) rootView, categoryTabView,
          titleBarLayout, searchLayout, statusView, viewPager2);
    }
    // If the id is unknown to the root's resources, getResourceName throws
    // Resources.NotFoundException before this message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
