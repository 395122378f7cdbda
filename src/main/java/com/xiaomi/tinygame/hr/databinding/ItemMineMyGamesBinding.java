/*
 * Wraps the item_mine_my_games layout's FrameLayout root after confirming that three child ids
 * exist beneath it. No child is stored, so getRoot() is the only view the binding gives out. bind
 * throws on the first missing id, and inflate always goes through bind.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.hr.R;

public final class ItemMineMyGamesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemMineMyGamesBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineMyGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineMyGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and joined to parent by the addView below only when asked.
    View root = inflater.inflate(R.layout.item_mine_my_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineMyGamesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run iv_game_icon, iv_recomm, then tv_game_name; the first null result breaks out
      // and its id is reported.
      id = R.id.iv_game_icon;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.iv_recomm;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a FrameLayout throws ClassCastException.
      return new ItemMineMyGamesBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
