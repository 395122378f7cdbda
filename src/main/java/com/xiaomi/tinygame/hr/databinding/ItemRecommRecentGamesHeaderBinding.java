/*
 * Wraps an inflated FrameLayout root so callers reach the header view through the ViewBinding
 * interface; inflate builds the layout with no parent and hands it to bind, which checks for null
 * and casts.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xiaomi.tinygame.hr.R;

public final class ItemRecommRecentGamesHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemRecommRecentGamesHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommRecentGamesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_recomm_recent_games_header, null, false));
  }

  @NonNull
  public static ItemRecommRecentGamesHeaderBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException naming rootView; a root that is not a
    // FrameLayout fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRecommRecentGamesHeaderBinding((FrameLayout) rootView);
  }
}
