package com.cloud.mobilecloud.databinding;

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

import com.cloud.mobilecloud.R;

/**
 * A view binding for {@link ConstraintLayout}
 * @see #getRoot root view
 * @see ConstraintLayout#getId id of the root view
 */
public final class ItemDurationRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ItemDurationRecordBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return this.rootLayout;
  }

  /**
   * Inflates {@link ItemDurationRecordBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @param parent root parent to optionally attach the inflated hierarchy to
   * @param bind attach the inflated hierarchy to {@code parent} if true
   * @return an instance on inflated {@link ItemDurationRecordBinding}
   */
  @NonNull
  public static ItemDurationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean bind) {
    // parent lends layout params without attaching. Attaching follows only when bind is true.
    final View root = inflater.inflate(R.layout.item_duration_record, parent, false);
    // A null parent with bind true makes addView throw NullPointerException.
    if (bind) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates {@link ItemDurationRecordBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @return an instance on inflated {@link ItemDurationRecordBinding}
   */
  @NonNull
  public static ItemDurationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds the inflated {@link android.view.View} after checking its required children.
   * @param rootView root view of the inflated resource file
   * @return an instance of {@link ItemDurationRecordBinding} bound to the given {@code rootView}
   */
  @NonNull
  public static ItemDurationRecordBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // Reaching the throw below is only possible through a break. id then names the child that was
    // missing.
    missingId: {
      id = R.id.iv_select;
      // Same ids as the choose-hd item: iv_select is checked before textView, so iv_select is
      // reported when both are missing.
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.textView;
      // The lookup searches below rootView only and ignores rootView's own id.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException. The checked
      // children get no fields.
      return new ItemDurationRecordBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
