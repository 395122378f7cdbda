/*
 * Wraps the item_rcomm_banner layout, whose root view is itself an InfiniteBannerView, so the
 * binding keeps no child references and getRoot returns that same view. Both inflate overloads end
 * in bind, which rejects null and casts the root.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.InfiniteBannerView;

public final class ItemRcommBannerBinding implements ViewBinding {
  @NonNull
  public final InfiniteBannerView rootView;

  public ItemRcommBannerBinding(@NonNull InfiniteBannerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcommBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcommBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; adding happens below only on request, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_rcomm_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcommBannerBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the argument, before the cast below is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRcommBannerBinding((InfiniteBannerView) rootView);
  }
}
