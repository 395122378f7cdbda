/*
 * Wraps the inflated game-loading layout, a ConstraintLayout root holding four images, a
 * LinearLayout, a Lottie animation and four text views, and hands out direct references to them.
 * Both inflate overloads lead into bind. bind looks up each child by id in a fixed order and
 * builds the holder only when every lookup succeeds. The first lookup that fails stops the search
 * and raises an exception naming that id, so callers never receive a holder with null fields.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cloud.mobilecloud.R;

/**
 * Immutable holder: every field is set once in the constructor, and getRoot returns the same root
 * passed there.
 */
public final class ViewGameLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgLoadingImage;

  @NonNull
  public final ImageView bgLoadingInnerImage;

  @NonNull
  public final ImageView gameIconImage;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final LinearLayout curPositionLayout;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView curPositionText;

  @NonNull
  public final TextView loadingTipText;

  @NonNull
  public final TextView loadingTitleText;

  @NonNull
  public final TextView totalCountText;

  public ViewGameLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgLoadingImage, @NonNull ImageView bgLoadingInnerImage,
      @NonNull ImageView gameIconImage, @NonNull ImageView loadingImage,
      @NonNull LinearLayout curPositionLayout, @NonNull LottieAnimationView loadingAnimation,
      @NonNull TextView curPositionText, @NonNull TextView loadingTipText,
      @NonNull TextView loadingTitleText, @NonNull TextView totalCountText) {
    this.rootView = rootView;
    this.bgLoadingImage = bgLoadingImage;
    this.bgLoadingInnerImage = bgLoadingInnerImage;
    this.gameIconImage = gameIconImage;
    this.loadingImage = loadingImage;
    this.curPositionLayout = curPositionLayout;
    this.loadingAnimation = loadingAnimation;
    this.curPositionText = curPositionText;
    this.loadingTipText = loadingTipText;
    this.loadingTitleText = loadingTitleText;
    this.totalCountText = totalCountText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false, so the parent only supplies layout parameters
    // and any attaching happens on the next step. This keeps the single bind path the same whether
    // or not the view gets attached.
    View root = inflater.inflate(R.layout.view_game_loading, parent, false);
    // With attachToParent true the parent is dereferenced, so parent must be non-null in that
    // case. The one-argument overload passes null and false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, while success returns
    // from inside the block. The code after the block therefore runs only when some required view
    // is absent.
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id that failed,
      // which the error path reports.
      id = R.id.iv_bg_loading;
      ImageView bgLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (bgLoadingImage == null) {
        break missingId;
      }

      id = R.id.iv_bg_loading_inner;
      ImageView bgLoadingInnerImage = ViewBindings.findChildViewById(rootView, id);
      if (bgLoadingInnerImage == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ImageView gameIconImage = ViewBindings.findChildViewById(rootView, id);
      if (gameIconImage == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.ll_cur_position;
      LinearLayout curPositionLayout = ViewBindings.findChildViewById(rootView, id);
      if (curPositionLayout == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.tv_cur_position;
      TextView curPositionText = ViewBindings.findChildViewById(rootView, id);
      if (curPositionText == null) {
        break missingId;
      }

      id = R.id.tv_loading_tip;
      TextView loadingTipText = ViewBindings.findChildViewById(rootView, id);
      if (loadingTipText == null) {
        break missingId;
      }

      id = R.id.tv_loading_title;
      TextView loadingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitleText == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView totalCountText = ViewBindings.findChildViewById(rootView, id);
      if (totalCountText == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ViewGameLoadingBinding((ConstraintLayout) rootView, bgLoadingImage,
          bgLoadingInnerImage, gameIconImage, loadingImage, curPositionLayout, loadingAnimation,
          curPositionText, loadingTipText, loadingTitleText, totalCountText);
    }
    // Turns the numeric id into its full resource name for the message. For example, if the first
    // three images resolve but iv_loading does not, id still holds R.id.iv_loading and that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
