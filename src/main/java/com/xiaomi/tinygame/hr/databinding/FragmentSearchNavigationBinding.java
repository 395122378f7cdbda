/*
 * Binds the fragment_search_navigation layout, a FrameLayout root holding one
 * LifecycleRecyclerView, to typed fields. inflate creates the views and defers to bind, which
 * requires rv_navigation to exist below the root and throws otherwise.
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

public final class FragmentSearchNavigationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LifecycleRecyclerView rvNavigation;

  public FragmentSearchNavigationBinding(@NonNull FrameLayout rootView,
      @NonNull LifecycleRecyclerView rvNavigation) {
    this.rootView = rootView;
    this.rvNavigation = rvNavigation;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView that follows, not by the inflater, so
    // parent is used here only for layout params.
    View root = inflater.inflate(R.layout.fragment_search_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNavigationBinding bind(@NonNull View rootView) {
    int id;
    // On a missing child the break skips the return and falls through to the exception, with id
    // still naming rv_navigation.
    missingId: {
      id = R.id.rv_navigation;
      LifecycleRecyclerView rvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rvNavigation == null) {
        break missingId;
      }

      // The root is cast unchecked; a root that is not a FrameLayout raises ClassCastException.
      return new FragmentSearchNavigationBinding((FrameLayout) rootView, rvNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
