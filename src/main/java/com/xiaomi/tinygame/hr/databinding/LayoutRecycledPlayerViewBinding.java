/*
 * Checks that a recycled player view's layout holds the six children the player relies on, and
 * wraps its root in a binding. There is no inflate method, so the caller supplies an already
 * inflated root, and bind makes no cast, so that root may be any View. The lookups run in a fixed
 * order and stop at the first absent child, whose resource name goes into the thrown exception.
 * The resulting binding holds only the root view.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.xiaomi.tinygame.hr.R;

public final class LayoutRecycledPlayerViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public LayoutRecycledPlayerViewBinding(@NonNull View rootView,
      @NonNull AspectRatioFrameLayout exoContentFrame, @NonNull ImageView ivArtwork,
      @NonNull ImageView ivPlay, @NonNull ImageView ivPlayerBg, @NonNull ProgressBar pbBuffering,
      @NonNull View vPause) {
    // Of the constructor's arguments, only rootView is stored; getRoot returns it.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecycledPlayerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each null lookup breaks out of this block with id still set to the failing id, so control
    // skips the return and reaches the throw.
    missingId: {
      // This id comes from the ExoPlayer UI library's R, while the others come from this module's
      // R.id. The layout must therefore reuse the library's exo_content_frame id.
      id = com.google.android.exoplayer2.ui.R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.iv_artwork;
      ImageView ivArtwork = ViewBindings.findChildViewById(rootView, id);
      if (ivArtwork == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_player_bg;
      ImageView ivPlayerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerBg == null) {
        break missingId;
      }

      id = R.id.pb_buffering;
      ProgressBar pbBuffering = ViewBindings.findChildViewById(rootView, id);
      if (pbBuffering == null) {
        break missingId;
      }

      id = R.id.v_pause;
      View vPause = ViewBindings.findChildViewById(rootView, id);
      if (vPause == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned a view.
      return new LayoutRecycledPlayerViewBinding(rootView, exoContentFrame, ivArtwork, ivPlay,
          ivPlayerBg, pbBuffering, vPause);
    }
    // For example, a layout without v_pause fails at the last check and reports a name ending in
    // id/v_pause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
