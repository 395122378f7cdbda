/*
 * Binds layout_menu_button, a ConstraintLayout holding an icon, a LinearLayout, a title and a
 * plain View, to typed fields. The inflate overloads inflate the layout and route the root through
 * bind. bind finds id_icon, ll_more_menu, tv_title and v_dot in turn and passes them to the
 * constructor, or throws with the first one that is absent. Every field of a binding built this
 * way is set.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.mobilecloud.R;

public final class LayoutMenuButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final LinearLayout llMoreMenu;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so bind accepts any view class under v_dot, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View vDot;

  public LayoutMenuButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView idIcon,
      @NonNull LinearLayout llMoreMenu, @NonNull TextView tvTitle, @NonNull View vDot) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.llMoreMenu = llMoreMenu;
    this.tvTitle = tvTitle;
    this.vDot = vDot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately below, so root stays
    // the layout's own root.
    View root = inflater.inflate(R.layout.layout_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which ID is reported when several are missing: with both id_icon and
   * v_dot absent, only id_icon appears in the message.
   */
  @NonNull
  public static LayoutMenuButtonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.id_icon;
      ImageView idIcon = ViewBindings.findChildViewById(rootView, id);
      if (idIcon == null) {
        break missingId;
      }

      id = R.id.ll_more_menu;
      LinearLayout llMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMoreMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_dot;
      View vDot = ViewBindings.findChildViewById(rootView, id);
      if (vDot == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a different root type throws a ClassCastException
      // after all four lookups have succeeded.
      return new LayoutMenuButtonBinding((ConstraintLayout) rootView, idIcon, llMoreMenu, tvTitle,
          vDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
