/*
 * Wraps the dialog_game_info layout in a binding that holds typed references to its close icon,
 * rounded game icon and nine text views, filled in once by bind. Both inflate overloads inflate
 * the layout and hand its root to bind. bind casts the root to FrameLayout, looks up thirteen
 * child ids in a fixed order, and either builds the binding or throws naming the first id not
 * found. The LinearLayouts ll_game_filing and ll_game_version must be present for bind to succeed,
 * but they are not kept as fields.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.hr.R;

public final class DialogGameInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * bind passes the same cast root object here as for rootView, so containerLayout and rootView
   * refer to one view.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView closeImage;

  /**
   * Found under iv_game_icon. Because the lookup's result is assigned as a RoundedImageView, any
   * other view class under that id fails in bind with ClassCastException.
   */
  @NonNull
  public final RoundedImageView gameIconImage;

  @NonNull
  public final TextView changeGameText;

  @NonNull
  public final TextView gameAgeText;

  @NonNull
  public final TextView gameAgreementText;

  @NonNull
  public final TextView gameDescText;

  @NonNull
  public final TextView gameDeveloperText;

  @NonNull
  public final TextView gameFilingText;

  @NonNull
  public final TextView gameNameText;

  @NonNull
  public final TextView gameVersionText;

  /**
   * Bound from tv_start. Like every TextView field here, it is looked up anywhere below the root,
   * not only among direct children.
   */
  @NonNull
  public final TextView startText;

  public DialogGameInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerLayout,
      @NonNull ImageView closeImage, @NonNull RoundedImageView gameIconImage,
      @NonNull TextView changeGameText, @NonNull TextView gameAgeText,
      @NonNull TextView gameAgreementText, @NonNull TextView gameDescText,
      @NonNull TextView gameDeveloperText, @NonNull TextView gameFilingText,
      @NonNull TextView gameNameText, @NonNull TextView gameVersionText,
      @NonNull TextView startText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.closeImage = closeImage;
    this.gameIconImage = gameIconImage;
    this.changeGameText = changeGameText;
    this.gameAgeText = gameAgeText;
    this.gameAgreementText = gameAgreementText;
    this.gameDescText = gameDescText;
    this.gameDeveloperText = gameDeveloperText;
    this.gameFilingText = gameFilingText;
    this.gameNameText = gameNameText;
    this.gameVersionText = gameVersionText;
    this.startText = startText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from the parent,
    // while the call still returns the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_game_info, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any id is checked.
      FrameLayout rootView1 = (FrameLayout) rootView;
      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      RoundedImageView gameIconImage = ViewBindings.findChildViewById(rootView, id);
      if (gameIconImage == null) {
        break missingId;
      }

      id = R.id.ll_game_filing;
      LinearLayout llGameFiling = ViewBindings.findChildViewById(rootView, id);
      if (llGameFiling == null) {
        break missingId;
      }

      id = R.id.ll_game_version;
      LinearLayout llGameVersion = ViewBindings.findChildViewById(rootView, id);
      if (llGameVersion == null) {
        break missingId;
      }

      id = R.id.tv_change_game;
      TextView changeGameText = ViewBindings.findChildViewById(rootView, id);
      if (changeGameText == null) {
        break missingId;
      }

      id = R.id.tv_game_age;
      TextView gameAgeText = ViewBindings.findChildViewById(rootView, id);
      if (gameAgeText == null) {
        break missingId;
      }

      id = R.id.tv_game_agreement;
      TextView gameAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (gameAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_game_desc;
      TextView gameDescText = ViewBindings.findChildViewById(rootView, id);
      if (gameDescText == null) {
        break missingId;
      }

      id = R.id.tv_game_developer;
      TextView gameDeveloperText = ViewBindings.findChildViewById(rootView, id);
      if (gameDeveloperText == null) {
        break missingId;
      }

      id = R.id.tv_game_filing;
      TextView gameFilingText = ViewBindings.findChildViewById(rootView, id);
      if (gameFilingText == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView gameNameText = ViewBindings.findChildViewById(rootView, id);
      if (gameNameText == null) {
        break missingId;
      }

      id = R.id.tv_game_version;
      TextView gameVersionText = ViewBindings.findChildViewById(rootView, id);
      if (gameVersionText == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      // The root goes in twice: cast again for rootView, and as rootView1 for containerLayout.
      return new DialogGameInfoBinding((FrameLayout) rootView, rootView1, closeImage, gameIconImage,
          changeGameText, gameAgeText, gameAgreementText, gameDescText, gameDeveloperText,
          gameFilingText, gameNameText, gameVersionText, startText);
    }
    // id still holds the lookup that failed. For example, if the first seven views are found but
    // tv_game_desc is not, the message is the fixed prefix followed by the resource name of
    // tv_game_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
