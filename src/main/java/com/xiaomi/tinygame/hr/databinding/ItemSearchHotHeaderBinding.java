/*
 * Inflates the item_search_hot_header layout and wraps its LinearLayout root once the single title
 * text view has been found. If tv_hot_words_title is absent, bind throws a NullPointerException
 * that names it.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.hr.R;

public final class ItemSearchHotHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public ItemSearchHotHeaderBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemSearchHotHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_hot_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the break can fire only for tv_hot_words_title, and it skips
    // straight to the throw.
    missingId: {
      id = R.id.tv_hot_words_title;
      TextView tvHotWordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotWordsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemSearchHotHeaderBinding((LinearLayout) rootView);
    }
    // Turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
