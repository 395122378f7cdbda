/*
 * Binds the match-games item laid out as a ConstraintLayout. The inflate overloads build the tree
 * from R.layout.item_rcomm_match_games and feed the root to bind. bind checks twelve required
 * child ids in the listed order: icon, score star, type label, text fields, anchor views and the
 * score divider. It wraps the root only if all twelve are present, and otherwise throws a
 * NullPointerException that names the first absent id.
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

import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.SingleLineLabelView;

public final class ItemRcommMatchGamesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemRcommMatchGamesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommMatchGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommMatchGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching is done separately below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rcomm_match_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommMatchGamesBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // Breaking out of this labeled block bypasses the return and falls through to the throw with
    // id holding the failed lookup.
    missingId: {
      id = R.id.iv_game_icon;
      RoundedImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.iv_game_score_star;
      ImageView ivGameScoreStar = ViewBindings.findChildViewById(rootView, id);
      if (ivGameScoreStar == null) {
        break missingId;
      }

      id = R.id.lv_game_type;
      // The lookup result is cast to SingleLineLabelView here, so a view with this id but another
      // class fails with ClassCastException, not the missing-id message.
      SingleLineLabelView lvGameType = ViewBindings.findChildViewById(rootView, id);
      if (lvGameType == null) {
        break missingId;
      }

      id = R.id.tv_game_desc;
      TextView tvGameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_game_score;
      TextView tvGameScore = ViewBindings.findChildViewById(rootView, id);
      if (tvGameScore == null) {
        break missingId;
      }

      id = R.id.tv_play_in_sec;
      TextView tvPlayInSec = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayInSec == null) {
        break missingId;
      }

      // Example: if all seven earlier ids resolve and v_game_desc_anchor does not, id is left as
      // R.id.v_game_desc_anchor and the remaining four anchors and divider are not checked.
      id = R.id.v_game_desc_anchor;
      View vGameDescAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameDescAnchor == null) {
        break missingId;
      }

      id = R.id.v_game_name_anchor;
      View vGameNameAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameNameAnchor == null) {
        break missingId;
      }

      id = R.id.v_game_type_anchor;
      View vGameTypeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameTypeAnchor == null) {
        break missingId;
      }

      id = R.id.v_score_anchor;
      View vScoreAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vScoreAnchor == null) {
        break missingId;
      }

      id = R.id.v_score_divider;
      View vScoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (vScoreDivider == null) {
        break missingId;
      }

      // Only reached after all twelve lookups succeed. The ConstraintLayout cast happens after the
      // checks, so a root of another type fails only once every id is found.
      return new ItemRcommMatchGamesBinding((ConstraintLayout) rootView);
    }
    // getResourceName gives a package:type/entry string, which is appended to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
