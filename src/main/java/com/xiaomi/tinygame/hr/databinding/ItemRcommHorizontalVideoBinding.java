/*
 * Wraps the item_rcomm_horizontal_video layout, whose root view is itself a RecyclerView, so the
 * binding holds no child references and getRoot returns that view. Both inflate overloads end in
 * bind, which rejects null and casts the root.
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

public final class ItemRcommHorizontalVideoBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public ItemRcommHorizontalVideoBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommHorizontalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommHorizontalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params with attachToRoot false; adding happens below on
    // request, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rcomm_horizontal_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommHorizontalVideoBinding bind(@NonNull View rootView) {
    // A null root fails here with a named message, before the RecyclerView cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRcommHorizontalVideoBinding((RecyclerView) rootView);
  }
}
