/*
 * Binds the fragment_video_feed layout, whose AutoSpeedFrameLayout root contains a
 * SmartRefreshLayout and a ViewPager2. inflate builds the views and calls bind, which resolves
 * srl_video and then vp_video and throws on the first one absent. Both fields are therefore
 * non-null in every instance bind returns.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.tinygame.base.autospeed.AutoSpeedFrameLayout;
import com.xiaomi.tinygame.hr.R;

public final class FragmentVideoFeedBinding implements ViewBinding {
  @NonNull
  public final AutoSpeedFrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout srlVideo;

  @NonNull
  public final ViewPager2 vpVideo;

  public FragmentVideoFeedBinding(@NonNull AutoSpeedFrameLayout rootView,
      @NonNull SmartRefreshLayout srlVideo, @NonNull ViewPager2 vpVideo) {
    this.rootView = rootView;
    this.srlVideo = srlVideo;
    this.vpVideo = vpVideo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent still supplies layout params, and
    // the addView below performs the attach when requested.
    View root = inflater.inflate(R.layout.fragment_video_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error: if both ids are missing, srl_video is the one reported
      // because its lookup runs first.
      id = R.id.srl_video;
      SmartRefreshLayout srlVideo = ViewBindings.findChildViewById(rootView, id);
      if (srlVideo == null) {
        break missingId;
      }

      id = R.id.vp_video;
      ViewPager2 vpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vpVideo == null) {
        break missingId;
      }

      // The cast is unchecked, so a root of another type throws ClassCastException even when both
      // children are present.
      return new FragmentVideoFeedBinding((AutoSpeedFrameLayout) rootView, srlVideo, vpVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
