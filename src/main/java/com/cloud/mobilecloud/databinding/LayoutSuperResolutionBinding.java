/*
 * Binds layout_super_resolution, whose root is a FrameLayout, to fields for a ConstraintLayout, a
 * back ImageView, a TextureView, a plain View and a Switch. inflate hands the root to bind, which
 * looks up card_player, cl_container, iv_back, ll_head, player, player_color and
 * switch_super_resolution in that order and throws with the first missing one. frameRoot is not
 * looked up: bind takes it from the root, so rootView and frameRoot refer to the same FrameLayout.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.mobilecloud.R;

public final class LayoutSuperResolutionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final ImageView ivBack;

  /**
   * A TextureView only has a surface to draw into once it is attached and its SurfaceTexture is
   * available, so holding this reference does not by itself mean rendering can start.
   */
  @NonNull
  public final TextureView player;

  @NonNull
  public final View playerColor;

  /**
   * Uses the platform android.widget.Switch class, so a view of an unrelated class under
   * switch_super_resolution fails the assignment in bind.
   */
  @NonNull
  public final Switch switchSuperResolution;

  public LayoutSuperResolutionBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull FrameLayout frameRoot,
      @NonNull ImageView ivBack, @NonNull TextureView player, @NonNull View playerColor,
      @NonNull Switch switchSuperResolution) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.frameRoot = frameRoot;
    this.ivBack = ivBack;
    this.player = player;
    this.playerColor = playerColor;
    this.switchSuperResolution = switchSuperResolution;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root suitable layout params while
    // keeping the return value the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.layout_super_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires all seven IDs among the descendants of rootView and a FrameLayout root; the first ID
   * that is absent ends the search and is named in the exception.
   */
  @NonNull
  public static LayoutSuperResolutionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.card_player;
      CardView cardPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cardPlayer == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // frameRoot is taken from rootView itself rather than found by ID, so it always equals
      // rootView. A root of another type fails this cast after only the first two lookups have
      // run.
      FrameLayout frameRoot = (FrameLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.player;
      // The assignment checks the class of the found view, so a player view that is not a
      // TextureView throws here instead of reaching the constructor.
      TextureView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.player_color;
      View playerColor = ViewBindings.findChildViewById(rootView, id);
      if (playerColor == null) {
        break missingId;
      }

      id = R.id.switch_super_resolution;
      Switch switchSuperResolution = ViewBindings.findChildViewById(rootView, id);
      if (switchSuperResolution == null) {
        break missingId;
      }

      // frameRoot and rootView are passed as the same object, so either field reaches the root
      // FrameLayout.
      return new LayoutSuperResolutionBinding((FrameLayout) rootView, clContainer, frameRoot,
          ivBack, player, playerColor, switchSuperResolution);
    }
    // Only reached through a break, with id holding the failed lookup's ID; the cast to
    // FrameLayout above never sets id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
