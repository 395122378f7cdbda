/*
 * Binds the ranking item layout R.layout.item_rcomm_ranking. Inflation goes through bind, which
 * checks six required children in order: the more icon, the RankingTabLayout, the more text, two
 * anchor views and a ViewPager2. The ConstraintLayout root is wrapped only once all six are found.
 * A missing one ends binding with a NullPointerException naming its id.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.RankingTabLayout;

public final class ItemRcommRankingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemRcommRankingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_rcomm_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommRankingBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // break leaves this block for the error path, keeping id at the lookup that returned null.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rtl_ranking;
      // The generic lookup is cast to RankingTabLayout at this assignment. A view with this id but
      // another class throws ClassCastException instead of the missing-id error.
      RankingTabLayout rtlRanking = ViewBindings.findChildViewById(rootView, id);
      if (rtlRanking == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.v_tabbar_anchor;
      View vTabbarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vTabbarAnchor == null) {
        break missingId;
      }

      // Example: if v_tabbar_anchor resolves but v_title_anchor does not, the error names
      // v_title_anchor and vp_ranking is not checked.
      id = R.id.v_title_anchor;
      View vTitleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vTitleAnchor == null) {
        break missingId;
      }

      id = R.id.vp_ranking;
      // Like the tab layout above, a view with this id that is not a ViewPager2 fails at this
      // assignment with ClassCastException.
      ViewPager2 vpRanking = ViewBindings.findChildViewById(rootView, id);
      if (vpRanking == null) {
        break missingId;
      }

      // The root cast follows the six checks, so a root that is not a ConstraintLayout only fails
      // after they all pass.
      return new ItemRcommRankingBinding((ConstraintLayout) rootView);
    }
    // getResourceName turns the id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
