/*
 * Inflates the item_search_hot layout, whose root is itself a RecyclerView, and wraps it. Because
 * there are no child views to check, bind only rejects null and casts the root.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xiaomi.tinygame.hr.R;

public final class ItemSearchHotBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  public ItemSearchHotBinding(@NonNull RecyclerView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is attached separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check is what produces the
    // NullPointerException message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a RecyclerView.
    return new ItemSearchHotBinding((RecyclerView) rootView);
  }
}
