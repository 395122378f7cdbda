/*
 * Binds activity_personal_info. inflate creates the view tree from that layout and passes the root
 * to bind, which resolves five child IDs in order and wraps them together with the root. A missing
 * ID stops bind with a NullPointerException naming it, so callers never receive a binding with
 * absent views.
 */
package com.xiaomi.tinygame.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.BaseTitleView;
import com.xiaomi.tinygame.mine.R;
import com.xiaomi.tinygame.mine.view.BaseSettingsItemView;

/**
 * Binding for activity_personal_info. Every view that bind looks up is kept: four BaseSettingsItemView
 * rows plus the title.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  /**
   * bind casts the root it is given to LinearLayout, so this layout's root must be of that type or
   * binding fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseSettingsItemView itemAvatar;

  @NonNull
  public final BaseSettingsItemView itemCertification;

  @NonNull
  public final BaseSettingsItemView itemNickName;

  @NonNull
  public final BaseSettingsItemView itemUuid;

  @NonNull
  public final BaseTitleView title;

  /**
   * Stores the references without validation. Views obtained through bind are known to be present;
   * direct callers carry that responsibility themselves.
   */
  public ActivityPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull BaseSettingsItemView itemAvatar, @NonNull BaseSettingsItemView itemCertification,
      @NonNull BaseSettingsItemView itemNickName, @NonNull BaseSettingsItemView itemUuid,
      @NonNull BaseTitleView title) {
    this.rootView = rootView;
    this.itemAvatar = itemAvatar;
    this.itemCertification = itemCertification;
    this.itemNickName = itemNickName;
    this.itemUuid = itemUuid;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. Attaching is done explicitly by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // For example, if item_nick_name is absent, itemAvatar and itemCertification are found first.
    // The block then exits with id equal to R.id.item_nick_name, and item_uuid and title are never
    // searched for.
    missingId: {
      id = R.id.item_avatar;
      BaseSettingsItemView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_certification;
      BaseSettingsItemView itemCertification = ViewBindings.findChildViewById(rootView, id);
      if (itemCertification == null) {
        break missingId;
      }

      id = R.id.item_nick_name;
      BaseSettingsItemView itemNickName = ViewBindings.findChildViewById(rootView, id);
      if (itemNickName == null) {
        break missingId;
      }

      id = R.id.item_uuid;
      BaseSettingsItemView itemUuid = ViewBindings.findChildViewById(rootView, id);
      if (itemUuid == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityPersonalInfoBinding((LinearLayout) rootView, itemAvatar,
          itemCertification, itemNickName, itemUuid, title);
    }
    // The resource name, not the raw integer, goes into the message so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
