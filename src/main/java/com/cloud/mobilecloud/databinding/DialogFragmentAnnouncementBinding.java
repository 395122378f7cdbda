/*
 * Holds typed references to the views of dialog_fragment_announcement, whose root must be a
 * FrameLayout: a close ImageView, a RecyclerView, a title TextView and a FixWebView. The inflate
 * overloads create the layout and pass its root to bind. bind looks up six child ids in a fixed
 * order and throws on the first one that is absent. As a result, a returned binding never holds a
 * null field.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.mobilecloud.R;
import com.welbenia.common.widget.FixWebView;

public final class DialogFragmentAnnouncementBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final FixWebView webview;

  public DialogFragmentAnnouncementBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvList, @NonNull TextView tvTopTitle,
      @NonNull FixWebView webview) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.tvTopTitle = tvTopTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the FrameLayout root that bind received.
    return rootView;
  }

  @NonNull
  public static DialogFragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself rather than the
    // parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_fragment_announcement, parent, false);
    // Passing true for attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAnnouncementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id;
    // otherwise the block ends in a return.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      FixWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Requires the root view to be a FrameLayout; any other root throws ClassCastException.
      return new DialogFragmentAnnouncementBinding((FrameLayout) rootView, ivClose, rvList,
          tvTopTitle, webview);
    }
    // For example, if rv_list is absent, the first three lookups pass and id is R.id.rv_list at
    // the break, so the message names rv_list and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
