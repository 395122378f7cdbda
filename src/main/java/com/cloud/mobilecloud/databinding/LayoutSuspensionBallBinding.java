/*
 * Binds layout_suspension_ball, whose root is a LinearLayoutCompat, to a binding whose only field
 * is that root. inflate passes the root to bind, which requires iv_avatar, iv_status_bg and
 * tv_game_status to be present, in that order, and throws with the first missing ID. The binding
 * exposes only the root, so reaching those children goes through getRoot and findViewById.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.mobilecloud.R;

public final class LayoutSuspensionBallBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public LayoutSuspensionBallBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuspensionBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuspensionBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; addView below does the attaching, so the
    // value handed to bind is the layout root.
    View root = inflater.inflate(R.layout.layout_suspension_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must succeed before the next runs; a tree missing both iv_status_bg and
   * tv_game_status reports only iv_status_bg.
   */
  @NonNull
  public static LayoutSuspensionBallBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_status_bg;
      ImageView ivStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusBg == null) {
        break missingId;
      }

      id = R.id.tv_game_status;
      TextView tvGameStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGameStatus == null) {
        break missingId;
      }

      // LinearLayoutCompat extends ViewGroup rather than LinearLayout, so a root that is a plain
      // LinearLayout fails this cast.
      return new LayoutSuspensionBallBinding((LinearLayoutCompat) rootView);
    }
    // getResourceName resolves the ID of the lookup that failed into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
