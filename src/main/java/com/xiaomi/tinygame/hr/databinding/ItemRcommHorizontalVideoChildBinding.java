/*
 * Binds the horizontal video child layout. Both inflate overloads build the view tree from
 * R.layout.item_rcomm_horizontal_video_child and hand the root to bind. bind first casts the root
 * to ConstraintLayout, then confirms that eleven required child ids are present before wrapping
 * it. If any id is absent, binding stops with a NullPointerException naming that id, so a layout
 * edit that drops or renames one of them fails at bind time.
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
import com.xiaomi.tinygame.hr.views.RecycledPlayerView2;
import com.xiaomi.tinygame.hr.views.VideoMuteView;

public final class ItemRcommHorizontalVideoChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemRcommHorizontalVideoChildBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommHorizontalVideoChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated root gets no layout parameters from a parent and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommHorizontalVideoChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater only uses parent for layout parameters.
    // Attaching is done by addView below, which means a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_rcomm_horizontal_video_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommHorizontalVideoChildBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException instead of a missing-id error.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // A break out of this labeled block skips the return and lands on the error path, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.iv_game_icon;
      // The generic lookup is cast to the declared type at this assignment, so a view with this id
      // but another class throws ClassCastException here.
      RoundedImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      // Example: if iv_game_icon is found but iv_mute is not, id stays R.id.iv_mute and none of
      // the later ids are looked up.
      id = R.id.iv_mute;
      VideoMuteView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.recycled_player_view;
      RecycledPlayerView2 recycledPlayerView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.v_game_type_anchor;
      View vGameTypeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameTypeAnchor == null) {
        break missingId;
      }

      id = R.id.v_player_click;
      View vPlayerClick = ViewBindings.findChildViewById(rootView, id);
      if (vPlayerClick == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The located children are not stored, only
      // the root.
      return new ItemRcommHorizontalVideoChildBinding(rootLayout);
    }
    // getResourceName returns the package:type/entry form, so a missing iv_mute gives a message
    // ending in ":id/iv_mute".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
