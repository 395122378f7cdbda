/*
 * Exposes the fragment_search_suggest layout through two fields, the FrameLayout root and its
 * LifecycleRecyclerView. Inflation goes through bind, so every instance built that way has a
 * non-null rvSuggest. A root without rv_suggest makes bind throw a NullPointerException naming
 * that id.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.LifecycleRecyclerView;
import com.xiaomi.tinygame.hr.R;

public final class FragmentSearchSuggestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LifecycleRecyclerView rvSuggest;

  public FragmentSearchSuggestBinding(@NonNull FrameLayout rootView,
      @NonNull LifecycleRecyclerView rvSuggest) {
    this.rootView = rootView;
    this.rvSuggest = rvSuggest;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent afterwards only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_search_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSuggestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_suggest;
      // The lookup searches the root's descendants for rv_suggest; a null result breaks to the
      // error path below.
      LifecycleRecyclerView rvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggest == null) {
        break missingId;
      }

      return new FragmentSearchSuggestBinding((FrameLayout) rootView, rvSuggest);
    }
    // Reached only through the break; id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
