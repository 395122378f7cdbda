/*
 * Inflates or wraps the item_recomm_ranking_pager layout and checks that each of its eight
 * required child views, from fl_game_type through tv_game_name, is present. Both inflate overloads
 * lead to bind, which looks the views up one by one in a fixed order. It stops at the first absent
 * view and throws with that view's resource name. Once binding succeeds, getRoot returns the
 * ConstraintLayout root.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.xiaomi.tinygame.hr.R;

public final class ItemRecommRankingPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemRecommRankingPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull FlowLayout flGameType,
      @NonNull RoundedImageView ivGameIcon, @NonNull ImageView ivGameMedal,
      @NonNull ImageView ivGameNum, @NonNull ImageView ivPlayInSec, @NonNull TextView tvGameDesc,
      @NonNull TextView tvGameMedalNum, @NonNull TextView tvGameName) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommRankingPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommRankingPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and attachToParent triggers a manual addView
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recomm_ranking_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommRankingPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error. The same object is later passed to
      // the constructor as both rootView and rootLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // id is reset before each lookup so that a break carries the ID of the view that was not
      // found. For example, if iv_game_medal is absent, the fl_game_type and iv_game_icon checks
      // pass, the third check fails, and the message names iv_game_medal.
      id = R.id.fl_game_type;
      FlowLayout flGameType = ViewBindings.findChildViewById(rootView, id);
      if (flGameType == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      RoundedImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.iv_game_medal;
      ImageView ivGameMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivGameMedal == null) {
        break missingId;
      }

      id = R.id.iv_game_num;
      ImageView ivGameNum = ViewBindings.findChildViewById(rootView, id);
      if (ivGameNum == null) {
        break missingId;
      }

      id = R.id.iv_play_in_sec;
      ImageView ivPlayInSec = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayInSec == null) {
        break missingId;
      }

      id = R.id.tv_game_desc;
      TextView tvGameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc == null) {
        break missingId;
      }

      id = R.id.tv_game_medal_num;
      TextView tvGameMedalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGameMedalNum == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      return new ItemRecommRankingPagerBinding(rootLayout, rootLayout, flGameType, ivGameIcon,
          ivGameMedal, ivGameNum, ivPlayInSec, tvGameDesc, tvGameMedalNum, tvGameName);
    }
    // getResourceName turns the numeric ID held in id into its resource name for the message, and
    // throws Resources.NotFoundException if that ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
