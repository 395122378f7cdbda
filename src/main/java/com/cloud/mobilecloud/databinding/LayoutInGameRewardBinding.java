/*
 * Binds the layout_in_game_reward layout, whose root is a FrameLayout, to fields for a
 * SkewRewardTextView and two TextViews. inflate creates the tree and passes its root to bind. bind
 * looks up cl_root, rtv_reward, tv_exceed_tip and tv_title in that order. It either builds the
 * binding from the found views or throws with the first missing ID.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.SkewRewardTextView;

public final class LayoutInGameRewardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkewRewardTextView rtvReward;

  @NonNull
  public final TextView tvExceedTip;

  @NonNull
  public final TextView tvTitle;

  public LayoutInGameRewardBinding(@NonNull FrameLayout rootView,
      @NonNull SkewRewardTextView rtvReward, @NonNull TextView tvExceedTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rtvReward = rtvReward;
    this.tvExceedTip = tvExceedTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInGameRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInGameRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root parent-appropriate layout
    // params and still returns the layout root, which bind requires.
    View root = inflater.inflate(R.layout.layout_in_game_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a FrameLayout whose descendants carry all four IDs. findChildViewById
   * searches the children of rootView, so a matching ID on rootView itself does not count.
   */
  @NonNull
  public static LayoutInGameRewardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.rtv_reward;
      SkewRewardTextView rtvReward = ViewBindings.findChildViewById(rootView, id);
      if (rtvReward == null) {
        break missingId;
      }

      id = R.id.tv_exceed_tip;
      TextView tvExceedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExceedTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast fails with a ClassCastException if bind is handed the root of a
      // layout with a different root type.
      return new LayoutInGameRewardBinding((FrameLayout) rootView, rtvReward, tvExceedTip,
          tvTitle);
    }
    // For example, a tree that has rtv_reward but no tv_exceed_tip breaks out at the third lookup,
    // so the message names tv_exceed_tip and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
