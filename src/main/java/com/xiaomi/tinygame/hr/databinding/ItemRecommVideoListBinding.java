/*
 * Inflates the item_recomm_video_list layout and confirms that sixteen child views exist before
 * wrapping its ConstraintLayout root. The checked views include the player view, seek bar, mute
 * control, blurrable info panel and several plain anchor and divider views. Each inflate overload
 * funnels into bind, and bind can also take an already inflated view. Only the root is kept; the
 * child lookups act purely as presence checks, and the first one that fails ends binding with an
 * exception naming it.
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

import com.xiaomi.tinygame.base.view.BlurableFrameLayout;
import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.PagerPlayerView2;
import com.xiaomi.tinygame.hr.views.PlayerSeekbar;
import com.xiaomi.tinygame.hr.views.SingleLineLabelView;
import com.xiaomi.tinygame.hr.views.VideoMuteView;

/**
 * Holds just the root; none of the views found in bind is stored as a field.
 */
public final class ItemRecommVideoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ItemRecommVideoListBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemRecommVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params for the root while attachment is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_recomm_video_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommVideoListBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in a fixed order, and the first missing one ends the block. For example,
    // if iv_mute is absent, the icon and score star pass, the break jumps to the throw with id
    // equal to R.id.iv_mute, and later views are never looked up.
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

      id = R.id.iv_mute;
      VideoMuteView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.lv_game_type;
      SingleLineLabelView lvGameType = ViewBindings.findChildViewById(rootView, id);
      if (lvGameType == null) {
        break missingId;
      }

      id = R.id.psb_seek;
      PlayerSeekbar psbSeek = ViewBindings.findChildViewById(rootView, id);
      if (psbSeek == null) {
        break missingId;
      }

      id = R.id.recycled_player_view;
      PagerPlayerView2 recycledPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (recycledPlayerView == null) {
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

      id = R.id.v_game_desc_anchor;
      // Anchor views are typed as plain View, so any view class carrying this ID passes the check.
      View vGameDescAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameDescAnchor == null) {
        break missingId;
      }

      id = R.id.v_game_info;
      BlurableFrameLayout vGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (vGameInfo == null) {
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

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout, even
      // after all sixteen children were found.
      return new ItemRecommVideoListBinding((ConstraintLayout) rootView);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message, and
    // throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
