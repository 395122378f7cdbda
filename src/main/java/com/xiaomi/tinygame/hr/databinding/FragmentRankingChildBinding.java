/*
 * Wraps the fragment_ranking_child layout in typed fields for its root FrameLayout and its
 * RecyclerView. Both inflate overloads build the view tree and pass its root to bind, which looks
 * the RecyclerView up and throws if it is absent. bind also works on a root that was inflated
 * elsewhere.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.hr.R;

public final class FragmentRankingChildBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvRankingChild;

  public FragmentRankingChildBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvRankingChild) {
    this.rootView = rootView;
    this.rvRankingChild = rvRankingChild;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it, while attachToParent is applied by
    // hand below, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_ranking_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id keeps the resource being looked up, so a break leads to an error that names the missing
      // view.
      id = R.id.rv_ranking_child;
      RecyclerView rvRankingChild = ViewBindings.findChildViewById(rootView, id);
      if (rvRankingChild == null) {
        break missingId;
      }

      return new FragmentRankingChildBinding((FrameLayout) rootView, rvRankingChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
