package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cloud.mobilecloud.R;
import com.welbenia.common.widget.AvatarView;

/**
 * Holds typed references to the views of R.layout.layout_account_inconsistent_land, the landscape half of the account-inconsistent dialog.
 */
public final class LayoutAccountInconsistentLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final AvatarView ivCurAvatar;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout layoutFirstOption;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutSecondOption;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCurNickname;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNickname;

  private LayoutAccountInconsistentLandBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm, @NonNull AvatarView ivAvatar, @NonNull AvatarView ivCurAvatar, @NonNull ImageView ivLogo, @NonNull ConstraintLayout layoutFirstOption, @NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout layoutSecondOption, @NonNull TextView tvContent, @NonNull TextView tvCurNickname, @NonNull TextView tvLogin, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivAvatar = ivAvatar;
    this.ivCurAvatar = ivCurAvatar;
    this.ivLogo = ivLogo;
    this.layoutFirstOption = layoutFirstOption;
    this.layoutRoot = layoutRoot;
    this.layoutSecondOption = layoutSecondOption;
    this.tvContent = tvContent;
    this.tvCurNickname = tvCurNickname;
    this.tvLogin = tvLogin;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountInconsistentLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountInconsistentLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_account_inconsistent_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountInconsistentLandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cur_avatar;
      AvatarView ivCurAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCurAvatar == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_first_option;
      ConstraintLayout layoutFirstOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirstOption == null) {
        break missingId;
      }

      id = R.id.layout_second_option;
      ConstraintLayout layoutSecondOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondOption == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_cur_nickname;
      TextView tvCurNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvCurNickname == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new LayoutAccountInconsistentLandBinding((ConstraintLayout) rootView, btnConfirm, ivAvatar, ivCurAvatar, ivLogo, layoutFirstOption, (ConstraintLayout) rootView, layoutSecondOption, tvContent, tvCurNickname, tvLogin, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
