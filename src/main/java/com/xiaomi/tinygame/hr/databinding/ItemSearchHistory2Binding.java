/*
 * Inflates the item_search_history2 layout and confirms that it holds a FoldFlowView, a delete
 * icon, a title row and a title text before wrapping the LinearLayout root. Inflation goes through
 * bind, which stops at the first child it cannot find and throws a NullPointerException with that
 * child's resource name.
 */
package com.xiaomi.tinygame.hr.databinding;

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

import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.FoldFlowView;

public final class ItemSearchHistory2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public ItemSearchHistory2Binding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemSearchHistory2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attaching is left to the addView below,
    // which fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_history2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistory2Binding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, and id then names the lookup that failed. For
    // example, a layout without iv_history_delete passes ffv_history and then throws for
    // iv_history_delete.
    missingId: {
      id = R.id.ffv_history;
      // The child must be a FoldFlowView; the layout bound by ItemSearchHistoryBinding uses a
      // FoldFlowLayout with a different ID instead.
      FoldFlowView ffvHistory = ViewBindings.findChildViewById(rootView, id);
      if (ffvHistory == null) {
        break missingId;
      }

      id = R.id.iv_history_delete;
      ImageView ivHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryDelete == null) {
        break missingId;
      }

      id = R.id.ll_history_title;
      LinearLayout llHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemSearchHistory2Binding((LinearLayout) rootView);
    }
    // Converts the failed numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
