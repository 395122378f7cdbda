/*
 * Binds the item_rcomm_cloud_game layout, whose FrameLayout root holds a default-background frame,
 * a RoundedImageView, a MatrixTypeImageView and a RecyclerView. inflate builds the tree and passes
 * it to bind, which checks four ids in fixed order and throws at the first one that is absent.
 * Only the root FrameLayout is kept on the binding.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.MatrixTypeImageView;

public final class ItemRcommZennoRioBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemRcommZennoRioBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommZennoRioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommZennoRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below attaches on request, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rcomm_cloud_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommZennoRioBinding bind(@NonNull View rootView) {
    // Every required child view must exist; the first missing id is reported.
    int id;
    // A break exits with id holding the id that failed; for example, if fl_default_bg and
    // iv_def_background are found but iv_item_background is not, the exception names
    // iv_item_background.
    missingId: {
      id = R.id.fl_default_bg;
      FrameLayout flDefaultBg = ViewBindings.findChildViewById(rootView, id);
      if (flDefaultBg == null) {
        break missingId;
      }

      id = R.id.iv_def_background;
      RoundedImageView ivDefBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivDefBackground == null) {
        break missingId;
      }

      id = R.id.iv_item_background;
      // The generic lookup casts to the target type, so a view with this id that is not a
      // MatrixTypeImageView fails with ClassCastException here.
      MatrixTypeImageView ivItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBackground == null) {
        break missingId;
      }

      id = R.id.rv_cloud_game;
      RecyclerView rvZennoRio = ViewBindings.findChildViewById(rootView, id);
      if (rvZennoRio == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups pass.
      return new ItemRcommZennoRioBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
