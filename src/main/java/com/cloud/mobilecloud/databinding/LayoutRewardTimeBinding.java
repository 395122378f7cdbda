/*
 * Binds layout_reward_time, a ConstraintLayout holding an ImageView and two SkewTextViews, to
 * fields. inflate passes the inflated root to bind. bind looks up iv_plus, tv_time_length and
 * tv_time_unit, and either constructs the binding or throws with the first missing ID.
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
import com.welbenia.common.widget.SkewTextView;

public final class LayoutRewardTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final SkewTextView tvTimeLength;

  @NonNull
  public final SkewTextView tvTimeUnit;

  /**
   * Stores references only; setting the text shown in the two SkewTextView fields is left to
   * callers.
   */
  public LayoutRewardTimeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlus,
      @NonNull SkewTextView tvTimeLength, @NonNull SkewTextView tvTimeUnit) {
    this.rootView = rootView;
    this.ivPlus = ivPlus;
    this.tvTimeLength = tvTimeLength;
    this.tvTimeUnit = tvTimeUnit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params for the root; attachment happens through
    // addView, so the value returned here is always the layout root.
    View root = inflater.inflate(R.layout.layout_reward_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardTimeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.tv_time_length;
      // findChildViewById is generic, so its result is assigned to SkewTextView without a written
      // cast. A view of another class under tv_time_length fails here with a ClassCastException
      // rather than returning null.
      SkewTextView tvTimeLength = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLength == null) {
        break missingId;
      }

      id = R.id.tv_time_unit;
      SkewTextView tvTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUnit == null) {
        break missingId;
      }

      return new LayoutRewardTimeBinding((ConstraintLayout) rootView, ivPlus, tvTimeLength,
          tvTimeUnit);
    }
    // The ID still in id is the first of the three lookups that returned null, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
