/*
 * Binds the menu item layout R.layout.item_rcomm_menu. Inflating leads into bind, which requires
 * four child ids: the icon, the name text and two anchor views. Only when all four are found is
 * the root wrapped; otherwise the first absent id is reported through a NullPointerException.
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

import com.xiaomi.tinygame.hr.R;

public final class ItemRcommMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemRcommMenuBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and addView does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_rcomm_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommMenuBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // The throw below runs only via break, since a successful pass returns from inside this block.
    missingId: {
      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tv_menu_name;
      TextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName == null) {
        break missingId;
      }

      // Example: if iv_menu_icon and tv_menu_name exist but v_anchor does not, the error names
      // v_anchor and v_menu_name_anchor is never looked up.
      id = R.id.v_anchor;
      View vAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vAnchor == null) {
        break missingId;
      }

      id = R.id.v_menu_name_anchor;
      View vMenuNameAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vMenuNameAnchor == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all four checks, so a root of another type fails with
      // ClassCastException only after they pass.
      return new ItemRcommMenuBinding((ConstraintLayout) rootView);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
