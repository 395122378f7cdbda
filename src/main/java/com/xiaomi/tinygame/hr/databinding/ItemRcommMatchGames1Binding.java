/*
 * Binds the match-games item laid out as a LinearLayout. The inflate overloads build the tree from
 * R.layout.item_rcomm_match_games1 and pass its root to bind. bind looks up nine required child
 * ids in a fixed order and wraps the root only when every one is found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.SingleLineLabelView;

public final class ItemRcommMatchGames1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemRcommMatchGames1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommMatchGames1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, which gives the root no parent layout parameters and skips the
    // addView branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommMatchGames1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets its layout parameters apply without attaching.
    // When attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.item_rcomm_match_games1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommMatchGames1Binding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // Falling out of this block by break is the only way to reach the throw, because success
    // returns from inside it.
    missingId: {
      id = R.id.iv_game_icon;
      RoundedImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      // Example: with iv_game_icon present and iv_game_score_star absent, the error names
      // iv_game_score_star even if later ids are missing too.
      id = R.id.iv_game_score_star;
      ImageView ivGameScoreStar = ViewBindings.findChildViewById(rootView, id);
      if (ivGameScoreStar == null) {
        break missingId;
      }

      id = R.id.ll_game_score;
      // The found view is cast to LinearLayout at this assignment, so a view with this id of
      // another class throws ClassCastException rather than the missing-id error.
      LinearLayout llGameScore = ViewBindings.findChildViewById(rootView, id);
      if (llGameScore == null) {
        break missingId;
      }

      id = R.id.lv_game_type;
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

      id = R.id.tv_game_players;
      TextView tvGamePlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvGamePlayers == null) {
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

      // The root is cast only after every id is found. A root that is not a LinearLayout therefore
      // throws ClassCastException only once all checks have passed.
      return new ItemRcommMatchGames1Binding((LinearLayout) rootView);
    }
    // The id is resolved to its package:type/entry name only on this failure path to build the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
