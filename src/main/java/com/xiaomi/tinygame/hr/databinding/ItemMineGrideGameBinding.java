/*
 * Validates the item_mine_gride_game layout and wraps its ConstraintLayout root, exposing no child
 * fields. The inflate overloads create the tree and delegate to bind. bind requires seven child
 * ids in a fixed order and throws a NullPointerException naming the first one missing.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.hr.R;

public final class ItemMineGrideGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemMineGrideGameBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineGrideGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineGrideGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params; attaching happens only through the explicit addView, so it
    // occurs at most once.
    View root = inflater.inflate(R.layout.item_mine_gride_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineGrideGameBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the failing view. For
    // example, a layout without tv_game_type but with iv_game_icon and tv_game_name reports
    // tv_game_type.
    missingId: {
      id = R.id.iv_game_icon;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.tv_game_type;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The checks from here on cover tv_play_in_sec and three anchor views, which are required
      // even though no field refers to them.
      id = R.id.tv_play_in_sec;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.v_anchor;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.v_game_name_anchor;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.v_game_type_anchor;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The found children are dropped; only the root, cast unchecked to ConstraintLayout, is
      // kept.
      return new ItemMineGrideGameBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
