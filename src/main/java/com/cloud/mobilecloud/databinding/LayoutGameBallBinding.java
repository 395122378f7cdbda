/*
 * Wraps the layout_game_ball layout in a binding whose only field is its ConstraintLayout root.
 * The inflate overloads inflate the layout and pass the root to bind. bind checks that an
 * iv_game_float child exists before building the binding, and throws with that ID otherwise.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.mobilecloud.R;

public final class LayoutGameBallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutGameBallBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent shape the root's layout params,
    // while inflate still returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_game_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameBallBinding bind(@NonNull View rootView) {
    // The required view is looked up; if missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_game_float;
      ImageView ivGameFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivGameFloat == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new LayoutGameBallBinding((ConstraintLayout) rootView);
    }
    // Reached only when the lookup broke out of the block, so id holds the iv_game_float ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
