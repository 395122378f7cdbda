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

/**
 * A view binding for {@link FrameLayout}
 * @see #getRoot root view
 * @see FrameLayout#getId id of the root view
 */
public final class ItemDurationRecordConsumeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public ItemDurationRecordConsumeBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return this.rootLayout;
  }

  /**
   * Inflates {@link ItemDurationRecordConsumeBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @param parent root parent to optionally attach the inflated hierarchy to
   * @param bind attach the inflated hierarchy to {@code parent} if true
   * @return an instance on inflated {@link ItemDurationRecordConsumeBinding}
   */
  @NonNull
  public static ItemDurationRecordConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean bind) {
    // parent is used for the root's layout params only. The root is added to parent below, and
    // only when bind is true.
    final View root = inflater.inflate(R.layout.item_duration_record_consume, parent, false);
    // With bind true, a null parent makes addView throw NullPointerException.
    if (bind) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates {@link ItemDurationRecordConsumeBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @return an instance on inflated {@link ItemDurationRecordConsumeBinding}
   */
  @NonNull
  public static ItemDurationRecordConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds the inflated {@link android.view.View} after checking its required children.
   * @param rootView root view of the inflated resource file
   * @return an instance of {@link ItemDurationRecordConsumeBinding} bound to the given {@code rootView}
   */
  @NonNull
  public static ItemDurationRecordConsumeBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // Five children are required, checked in the order cl_root, tv_duration, tv_game_name,
    // tv_time, tv_type. Any break lands after this block with id set to the failing one.
    missingId: {
      id = R.id.cl_root;
      // cl_root must sit below the FrameLayout root. A root carrying that id itself is not found,
      // because only descendants are searched.
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        // If cl_root, tv_duration and tv_game_name exist but tv_time and tv_type do not, tv_time
        // is reported and tv_type is never checked.
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // All five children are confirmed but not kept. Only the root, which must be a FrameLayout,
      // is stored.
      return new ItemDurationRecordConsumeBinding((FrameLayout) rootView);
    }
    // getResourceName gives the full package:id/name form, so the message names the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
