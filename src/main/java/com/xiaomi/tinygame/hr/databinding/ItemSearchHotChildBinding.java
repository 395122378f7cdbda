/*
 * Inflates the item_search_hot_child layout and verifies that eleven child views exist before
 * wrapping its ConstraintLayout root. These are the game icon, medal and hot icons, four texts for
 * medal count, players, type and search name, and four plain anchor or divider views. Both inflate
 * overloads end in bind, which throws a NullPointerException naming the first child it cannot
 * find.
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

public final class ItemSearchHotChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ItemSearchHotChildBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemSearchHotChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root correct layout params without attaching it; the explicit
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_hot_child, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotChildBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failed view. For example,
    // if tv_game_players is missing, the three image views and the medal count pass, and the
    // message names tv_game_players.
    missingId: {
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

      id = R.id.iv_hot_icon;
      ImageView ivHotIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHotIcon == null) {
        break missingId;
      }

      id = R.id.tv_game_medal_num;
      TextView tvGameMedalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGameMedalNum == null) {
        break missingId;
      }

      id = R.id.tv_game_players;
      TextView tvGamePlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvGamePlayers == null) {
        break missingId;
      }

      id = R.id.tv_game_type;
      TextView tvGameType = ViewBindings.findChildViewById(rootView, id);
      if (tvGameType == null) {
        break missingId;
      }

      id = R.id.tv_hot_search_name;
      TextView tvHotSearchName = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSearchName == null) {
        break missingId;
      }

      // The anchor and divider views are typed as plain View, so any view class with these IDs
      // satisfies the check.
      id = R.id.v_game_rank_anchor;
      View vGameRankAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameRankAnchor == null) {
        break missingId;
      }

      id = R.id.v_game_type_divider;
      View vGameTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (vGameTypeDivider == null) {
        break missingId;
      }

      id = R.id.v_hot_search_name_anchor;
      View vHotSearchNameAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vHotSearchNameAnchor == null) {
        break missingId;
      }

      id = R.id.v_hot_search_type_anchor;
      View vHotSearchTypeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vHotSearchTypeAnchor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // eleven children were found.
      return new ItemSearchHotChildBinding((ConstraintLayout) rootView);
    }
    // getResourceName gives the full package:type/entry form of the missing ID and throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
