package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.mobilecloud.R;

/**
 * A view binding for {@link FrameLayout}
 * @see #getRoot root view
 * @see FrameLayout#getId id of the root view
 */
public final class ItemFreeDurationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public ItemFreeDurationBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return this.rootLayout;
  }

  /**
   * Inflates {@link ItemFreeDurationBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @param parent root parent to optionally attach the inflated hierarchy to
   * @param bind attach the inflated hierarchy to {@code parent} if true
   * @return an instance on inflated {@link ItemFreeDurationBinding}
   */
  @NonNull
  public static ItemFreeDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean bind) {
    // parent supplies layout params only. The root is added below, and only when bind is true.
    final View root = inflater.inflate(R.layout.item_free_duration, parent, false);
    // When bind is true, parent must be non-null, or addView throws NullPointerException.
    if (bind) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates {@link ItemFreeDurationBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @return an instance on inflated {@link ItemFreeDurationBinding}
   */
  @NonNull
  public static ItemFreeDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent. The caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  /**
   * Binds the inflated {@link android.view.View} after checking its required children.
   * @param rootView root view of the inflated resource file
   * @return an instance of {@link ItemFreeDurationBinding} bound to the given {@code rootView}
   */
  @NonNull
  public static ItemFreeDurationBinding bind(@NonNull View rootView) {
    // The required child is checked; a missing id is reported.
    int id;
    // The throw after this block is reachable only by break, that is, when tv_content is missing.
    missingId: {
      id = R.id.tv_content;
      // Only descendants of rootView are searched, so the root's own id cannot satisfy this check.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // tv_content is confirmed but not kept. The root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new ItemFreeDurationBinding((FrameLayout) rootView);
    }
    // A missing tv_content gives a message ending with "id/tv_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
