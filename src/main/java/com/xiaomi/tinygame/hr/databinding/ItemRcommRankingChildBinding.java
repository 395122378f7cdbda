/*
 * Binds the ranking child item layout R.layout.item_rcomm_ranking_child. The inflate overloads
 * create the tree and hand its root to bind. bind casts the root to ConstraintLayout up front,
 * then requires ten child ids: the icon, the type label, four text views and four anchor views.
 * Success wraps the root; the first absent id produces a NullPointerException naming it.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.SingleLineLabelView;

public final class ItemRcommRankingChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemRcommRankingChildBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommRankingChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root has no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommRankingChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, attaching happens through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rcomm_ranking_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommRankingChildBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a non-ConstraintLayout root throws ClassCastException
    // even when child ids are also missing.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // Leaving this block by break skips the return and reaches the throw with id set to the failed
    // lookup.
    missingId: {
      id = R.id.iv_game_icon;
      RoundedImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.lv_game_type;
      // The lookup is cast to SingleLineLabelView here, so a view with this id but another class
      // throws ClassCastException rather than the missing-id message.
      SingleLineLabelView lvGameType = ViewBindings.findChildViewById(rootView, id);
      if (lvGameType == null) {
        break missingId;
      }

      // Example: if iv_game_icon and lv_game_type resolve but tv_game_medal_num does not, id stays
      // R.id.tv_game_medal_num and the seven later ids are skipped.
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

      id = R.id.tv_game_players;
      TextView tvGamePlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvGamePlayers == null) {
        break missingId;
      }

      id = R.id.tv_play_in_sec;
      TextView tvPlayInSec = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayInSec == null) {
        break missingId;
      }

      id = R.id.v_game_name_anchor;
      View vGameNameAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameNameAnchor == null) {
        break missingId;
      }

      id = R.id.v_game_num_anchor;
      View vGameNumAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameNumAnchor == null) {
        break missingId;
      }

      id = R.id.v_game_tag_anchor;
      View vGameTagAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameTagAnchor == null) {
        break missingId;
      }

      id = R.id.v_game_type_anchor;
      View vGameTypeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameTypeAnchor == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The binding keeps just the root cast above,
      // not the located children.
      return new ItemRcommRankingChildBinding(rootLayout);
    }
    // The failing id becomes a package:type/entry name appended to the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
