package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
public final class ItemAnnouncementTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public ItemAnnouncementTitleBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return this.rootLayout;
  }

  /**
   * Inflates {@link ItemAnnouncementTitleBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @param parent root parent to optionally attach the inflated hierarchy to
   * @param bind attach the inflated hierarchy to {@code parent} if true
   * @return an instance on inflated {@link ItemAnnouncementTitleBinding}
   */
  @NonNull
  public static ItemAnnouncementTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean bind) {
    // parent gives the root its layout params without attaching it. Attaching happens below only
    // when bind is true.
    final View root = inflater.inflate(R.layout.item_announcement_title, parent, false);
    // When bind is true parent must be non-null, or addView throws NullPointerException.
    if (bind) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates {@link ItemAnnouncementTitleBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @return an instance on inflated {@link ItemAnnouncementTitleBinding}
   */
  @NonNull
  public static ItemAnnouncementTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds the inflated {@link android.view.View} after checking its required children.
   * @param rootView root view of the inflated resource file
   * @return an instance of {@link ItemAnnouncementTitleBinding} bound to the given {@code rootView}
   */
  @NonNull
  public static ItemAnnouncementTitleBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported.
    int id;
    // The code after this block runs only through a break. The normal path returns inside the
    // block.
    missingId: {
      id = R.id.iv_red_dot;
      // The search covers views below rootView, not rootView itself. A view found here is only
      // checked, never kept.
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.tv_announce_title;
      TextView tvAnnounceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnounceTitle == null) {
        break missingId;
      }

      // Only the root is stored. Both children are confirmed present but get no fields.
      return new ItemAnnouncementTitleBinding((FrameLayout) rootView);
    }
    // If iv_red_dot exists and tv_announce_title does not, the message ends with
    // "id/tv_announce_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
