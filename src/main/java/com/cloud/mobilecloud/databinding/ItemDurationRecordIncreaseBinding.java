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
public final class ItemDurationRecordIncreaseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public ItemDurationRecordIncreaseBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return this.rootLayout;
  }

  /**
   * Inflates {@link ItemDurationRecordIncreaseBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @param parent root parent to optionally attach the inflated hierarchy to
   * @param bind attach the inflated hierarchy to {@code parent} if true
   * @return an instance on inflated {@link ItemDurationRecordIncreaseBinding}
   */
  @NonNull
  public static ItemDurationRecordIncreaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean bind) {
    // parent supplies layout params only. The root is attached below, and only when bind is true.
    final View root = inflater.inflate(R.layout.item_duration_record_increase, parent, false);
    // A null parent together with bind true makes addView throw NullPointerException.
    if (bind) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates {@link ItemDurationRecordIncreaseBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @return an instance on inflated {@link ItemDurationRecordIncreaseBinding}
   */
  @NonNull
  public static ItemDurationRecordIncreaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds the inflated {@link android.view.View} after checking its required children.
   * @param rootView root view of the inflated resource file
   * @return an instance of {@link ItemDurationRecordIncreaseBinding} bound to the given {@code rootView}
   */
  @NonNull
  public static ItemDurationRecordIncreaseBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // Four children are checked in the order cl_root, tv_duration, tv_time, tv_title. The first
    // absent one ends the block, and id keeps its value.
    missingId: {
      id = R.id.cl_root;
      // Only views below rootView are searched, so cl_root must be a descendant of the FrameLayout
      // root.
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      // With tv_time missing, tv_title is never looked up, and the message names tv_time even if
      // tv_title is also absent.
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The children are only checked for presence. The root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new ItemDurationRecordIncreaseBinding((FrameLayout) rootView);
    }
    // The resource name includes the package and type, for example ending in "id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
