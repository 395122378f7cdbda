package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.mobilecloud.R;

/**
 * A view binding for {@link LinearLayout}
 * @see #getRoot root view
 * @see LinearLayout#getId id of the root view
 */
public final class ItemChooseHdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public ItemChooseHdBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return this.rootLayout;
  }

  /**
   * Inflates {@link ItemChooseHdBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @param parent root parent to optionally attach the inflated hierarchy to
   * @param bind attach the inflated hierarchy to {@code parent} if true
   * @return an instance on inflated {@link ItemChooseHdBinding}
   */
  @NonNull
  public static ItemChooseHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean bind) {
    // Inflates against parent for layout params only. Attaching is done below, and only when bind
    // is true.
    final View root = inflater.inflate(R.layout.item_choose_hd, parent, false);
    // bind true with a null parent makes addView throw NullPointerException.
    if (bind) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates {@link ItemChooseHdBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @return an instance on inflated {@link ItemChooseHdBinding}
   */
  @NonNull
  public static ItemChooseHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds the inflated {@link android.view.View} after checking its required children.
   * @param rootView root view of the inflated resource file
   * @return an instance of {@link ItemChooseHdBinding} bound to the given {@code rootView}
   */
  @NonNull
  public static ItemChooseHdBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // Breaking out of this block means a child is missing, and id still holds the one that failed.
    missingId: {
      id = R.id.iv_select;
      // iv_select is checked first, so if both children are missing, iv_select is the one
      // reported.
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.textView;
      // Only descendants of rootView are searched, so a root carrying this id does not count.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException. The checked
      // children are not kept.
      return new ItemChooseHdBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
