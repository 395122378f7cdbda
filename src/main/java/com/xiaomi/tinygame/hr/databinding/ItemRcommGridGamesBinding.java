/*
 * Binds the item_rcomm_grid_games layout, whose LinearLayout root holds a rounded game icon, a
 * score row with a star image, a SingleLineLabelView and four text views. inflate builds the tree
 * and passes it to bind, which checks eight ids in fixed order and throws at the first one that is
 * absent. Only the root LinearLayout is kept, so callers reach children through getRoot.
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

public final class ItemRcommGridGamesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemRcommGridGamesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommGridGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes from the XML are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommGridGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rcomm_grid_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommGridGamesBinding bind(@NonNull View rootView) {
    // Every required child view must exist; the first missing id is reported.
    int id;
    // Each break jumps past the return with id set to the id that failed; for example, if the
    // first three ids are found but slv_game_type is not, id is slv_game_type and the exception
    // names it.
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

      id = R.id.ll_game_score;
      LinearLayout llGameScore = ViewBindings.findChildViewById(rootView, id);
      if (llGameScore == null) {
        break missingId;
      }

      id = R.id.slv_game_type;
      // findChildViewById is generic over the target type, so a view with this id that is not a
      // SingleLineLabelView fails with ClassCastException at this assignment rather than with the
      // missing-view message.
      SingleLineLabelView slvGameType = ViewBindings.findChildViewById(rootView, id);
      if (slvGameType == null) {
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

      // The LinearLayout cast happens only after all eight lookups pass.
      return new ItemRcommGridGamesBinding((LinearLayout) rootView);
    }
    // getResourceName gives the full package:type/entry name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
