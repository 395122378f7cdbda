/*
 * Inflates the item_search_history layout and checks for a FoldFlowLayout, a delete icon, a title
 * row and a title text before wrapping the LinearLayout root. The first missing child stops bind,
 * which then throws a NullPointerException naming it. Apart from the layout and the flow child's
 * class and ID, this binding works the same way as ItemSearchHistory2Binding.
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
import com.xiaomi.tinygame.hr.views.FoldFlowLayout;

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public ItemSearchHistoryBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true together with a null parent
    // fails at the addView below.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in order. If ll_history_title is absent, for example, the first two lookups
    // pass and the break reaches the throw with id equal to R.id.ll_history_title.
    missingId: {
      id = R.id.ffl_history;
      // The child is looked up as a FoldFlowLayout under ffl_history, not as the FoldFlowView used
      // by the other history layout.
      FoldFlowLayout fflHistory = ViewBindings.findChildViewById(rootView, id);
      if (fflHistory == null) {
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
      return new ItemSearchHistoryBinding((LinearLayout) rootView);
    }
    // Converts the failed ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
