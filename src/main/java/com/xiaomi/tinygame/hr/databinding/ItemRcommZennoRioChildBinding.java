/*
 * Binds the item_rcomm_cloud_game_child layout, whose ConstraintLayout root holds a rounded game
 * icon, two text views and two plain views. inflate builds the tree and passes it to bind, which
 * checks five ids in fixed order and throws at the first one that is absent. Only the root
 * ConstraintLayout is stored on the binding.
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

public final class ItemRcommZennoRioChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemRcommZennoRioChildBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommZennoRioChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommZennoRioChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rcomm_cloud_game_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommZennoRioChildBinding bind(@NonNull View rootView) {
    // Every required child view must exist; the first missing id is reported.
    int id;
    // A break skips the return with id holding the id that failed; for example, if the first three
    // ids are found but v_anchor is not, id is v_anchor when the exception is built.
    missingId: {
      id = R.id.iv_game_icon;
      RoundedImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_play_in_sec;
      TextView tvPlayInSec = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayInSec == null) {
        break missingId;
      }

      // This lookup and the next are typed as plain View, so a widget of any kind with the
      // matching id passes.
      id = R.id.v_anchor;
      View vAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vAnchor == null) {
        break missingId;
      }

      id = R.id.v_game_name_anchor;
      View vGameNameAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vGameNameAnchor == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed, so a root of another
      // type fails with ClassCastException rather than the missing-view message.
      return new ItemRcommZennoRioChildBinding((ConstraintLayout) rootView);
    }
    // getResourceName gives the full package:type/entry name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
