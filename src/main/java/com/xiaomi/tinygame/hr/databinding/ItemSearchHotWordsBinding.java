/*
 * Inflates the item_search_hot_words layout, whose root is a RecyclerView, and wraps it. With no
 * children to verify, bind only guards against null and casts.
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

public final class ItemSearchHotWordsBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  public ItemSearchHotWordsBinding(@NonNull RecyclerView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemSearchHotWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_hot_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotWordsBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so this line throws the NullPointerException with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    return new ItemSearchHotWordsBinding((RecyclerView) rootView);
  }
}
