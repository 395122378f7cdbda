/*
 * Binds the activity_edit_personal layout. inflate turns the layout into a view tree and passes
 * its root to bind. bind resolves eleven child IDs in a fixed order and builds the binding from
 * eight of them plus the root. The first lookup that returns null stops the sequence and produces
 * a NullPointerException carrying that ID's resource name, so a binding exists only when all
 * eleven were found.
 */
package com.xiaomi.tinygame.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.BaseTitleView;
import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.mine.R;

public final class ActivityEditPersonalBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts whatever view it receives to ConstraintLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final BaseTitleView titleView;

  @NonNull
  public final TextView tvAvatarBubble;

  @NonNull
  public final TextView tvNickNameBubble;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Stores the references without checking them. Only bind confirms that each argument was
   * actually found in the layout.
   */
  public ActivityEditPersonalBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etNickName, @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivClear,
      @NonNull BaseTitleView titleView, @NonNull TextView tvAvatarBubble,
      @NonNull TextView tvNickNameBubble, @NonNull TextView tvRemaining,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etNickName = etNickName;
    this.ivAvatar = ivAvatar;
    this.ivClear = ivClear;
    this.titleView = titleView;
    this.tvAvatarBubble = tvAvatarBubble;
    this.tvNickNameBubble = tvNickNameBubble;
    this.tvRemaining = tvRemaining;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The explicit addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPersonalBinding bind(@NonNull View rootView) {
    int id;
    // If iv_camera is absent, the block exits at that check with id equal to R.id.iv_camera, and
    // the exception names that resource. iv_clear and every later ID are never looked up.
    missingId: {
      id = R.id.et_nick_name;
      EditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // iv_camera, ll_nick_name and mcv_main_card must be present for bind to succeed, but they
      // are only checked and are not kept in the binding.
      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_nick_name;
      LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.mcv_main_card;
      CardView mcvMainCard = ViewBindings.findChildViewById(rootView, id);
      if (mcvMainCard == null) {
        break missingId;
      }

      id = R.id.title_view;
      BaseTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_avatar_bubble;
      TextView tvAvatarBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarBubble == null) {
        break missingId;
      }

      id = R.id.tv_nick_name_bubble;
      TextView tvNickNameBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameBubble == null) {
        break missingId;
      }

      id = R.id.tv_remaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, and only after all eleven lookups have succeeded.
      return new ActivityEditPersonalBinding((ConstraintLayout) rootView, etNickName, ivAvatar,
          ivClear, titleView, tvAvatarBubble, tvNickNameBubble, tvRemaining, tvSubmit);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
