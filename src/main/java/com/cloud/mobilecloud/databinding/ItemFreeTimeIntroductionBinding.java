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
public final class ItemFreeTimeIntroductionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public ItemFreeTimeIntroductionBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return this.rootLayout;
  }

  /**
   * Inflates {@link ItemFreeTimeIntroductionBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @param parent root parent to optionally attach the inflated hierarchy to
   * @param bind attach the inflated hierarchy to {@code parent} if true
   * @return an instance on inflated {@link ItemFreeTimeIntroductionBinding}
   */
  @NonNull
  public static ItemFreeTimeIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean bind) {
    // parent gives the root its layout params without attaching it. Attaching happens below, and
    // only when bind is true.
    final View root = inflater.inflate(R.layout.item_free_time_introduction, parent, false);
    // bind true with a null parent makes addView throw NullPointerException.
    if (bind) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates {@link ItemFreeTimeIntroductionBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @return an instance on inflated {@link ItemFreeTimeIntroductionBinding}
   */
  @NonNull
  public static ItemFreeTimeIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no parent layout params and must be attached by the
    // caller.
    return inflate(inflater, null, false);
  }

  /**
   * Binds the inflated {@link android.view.View} after checking its required children.
   * @param rootView root view of the inflated resource file
   * @return an instance of {@link ItemFreeTimeIntroductionBinding} bound to the given {@code rootView}
   */
  @NonNull
  public static ItemFreeTimeIntroductionBinding bind(@NonNull View rootView) {
    // The required child is checked; a missing id is reported.
    int id;
    // Only a break leaves this block without returning, and id then names tv_content.
    missingId: {
      id = R.id.tv_content;
      // The lookup covers views below rootView only, never rootView itself.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Only the root FrameLayout is stored. The cast throws ClassCastException for any other root
      // type.
      return new ItemFreeTimeIntroductionBinding((FrameLayout) rootView);
    }
    // getResourceName returns the package:id/name form, so the message ends with "id/tv_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
