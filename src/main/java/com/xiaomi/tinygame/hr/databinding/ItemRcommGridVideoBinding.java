/*
 * Binds the item_rcomm_grid_video layout, whose ConstraintLayout root holds a rounded game icon, a
 * score star, a RecycledPlayerView2, three text views and five plain views. inflate builds the
 * tree and passes it to bind, which casts the root first and then checks eleven ids in fixed
 * order, throwing at the first one that is absent. Only the root ConstraintLayout is kept on the
 * binding.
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
import com.xiaomi.tinygame.hr.views.RecycledPlayerView2;

public final class ItemRcommGridVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemRcommGridVideoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommGridVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot build layout params from the root's layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommGridVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView below, so a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rcomm_grid_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommGridVideoBinding bind(@NonNull View rootView) {
    // Every required child view must exist; the first missing id is reported.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    int id;
    // A break exits with id holding the id that failed; for example, if the first seven ids are
    // found but v_game_info is not, id is v_game_info when control reaches the throw.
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

      id = R.id.recycled_player_view;
      // Because the lookup is generic, a view with this id of any other type fails with
      // ClassCastException at this assignment, not with the missing-view message.
      RecycledPlayerView2 recycledPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (recycledPlayerView == null) {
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

      // This lookup and the four below it are typed as plain View, so a widget of any kind with
      // the matching id passes.
      id = R.id.v_anchor;
      View vAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vAnchor == null) {
        break missingId;
      }

      id = R.id.v_game_info;
      View vGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (vGameInfo == null) {
        break missingId;
      }

      id = R.id.v_game_name_anchor;
      View vGameNameAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameNameAnchor == null) {
        break missingId;
      }

      id = R.id.v_game_star_anchor;
      View vGameStarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameStarAnchor == null) {
        break missingId;
      }

      id = R.id.v_player_click;
      View vPlayerClick = ViewBindings.findChildViewById(rootView, id);
      if (vPlayerClick == null) {
        break missingId;
      }

      // The root was cast to ConstraintLayout before any lookup, so a root of another type fails
      // with ClassCastException before any id is checked.
      return new ItemRcommGridVideoBinding(layout);
    }
    // getResourceName gives the full package:type/entry name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
