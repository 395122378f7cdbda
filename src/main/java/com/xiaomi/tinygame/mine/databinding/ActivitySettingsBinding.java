/*
 * Binds activity_settings, whose root is a FrameLayout. inflate builds the views from that layout
 * and hands the root to bind. bind resolves twelve child IDs (seven BaseSettingsItemView rows,
 * four text views and a title bar) and keeps every one of them. Lookups follow the field order,
 * and the first ID not found aborts bind with a NullPointerException naming that resource, so no
 * partially filled binding is returned.
 */
package com.xiaomi.tinygame.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.BaseTitleView;
import com.xiaomi.tinygame.mine.R;
import com.xiaomi.tinygame.mine.view.BaseSettingsItemView;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the supplied root to FrameLayout, so the layout must use
   * that root type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BaseSettingsItemView cancelAccountItem;

  @NonNull
  public final TextView filingTv;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final BaseSettingsItemView permissionItem;

  @NonNull
  public final BaseSettingsItemView personalizedItem;

  @NonNull
  public final BaseSettingsItemView privacyPolicyItem;

  @NonNull
  public final BaseSettingsItemView revokePolicyItem;

  @NonNull
  public final BaseSettingsItemView serviceItem;

  @NonNull
  public final BaseTitleView title;

  /**
   * Found through R.id.tv_channel, the only snake_case ID in this layout's lookups. Renaming that
   * XML ID means changing the lookup in bind.
   */
  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final BaseSettingsItemView userAgreementItem;

  @NonNull
  public final TextView versionTv;

  /**
   * Assigns all thirteen references exactly as passed, with no null checks. bind is the route that
   * guarantees each view exists.
   */
  public ActivitySettingsBinding(@NonNull FrameLayout rootView,
      @NonNull BaseSettingsItemView cancelAccountItem, @NonNull TextView filingTv,
      @NonNull TextView logoutTv, @NonNull BaseSettingsItemView permissionItem,
      @NonNull BaseSettingsItemView personalizedItem, @NonNull BaseSettingsItemView privacyPolicyItem,
      @NonNull BaseSettingsItemView revokePolicyItem, @NonNull BaseSettingsItemView serviceItem,
      @NonNull BaseTitleView title, @NonNull TextView tvChannel,
      @NonNull BaseSettingsItemView userAgreementItem, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.cancelAccountItem = cancelAccountItem;
    this.filingTv = filingTv;
    this.logoutTv = logoutTv;
    this.permissionItem = permissionItem;
    this.personalizedItem = personalizedItem;
    this.privacyPolicyItem = privacyPolicyItem;
    this.revokePolicyItem = revokePolicyItem;
    this.serviceItem = serviceItem;
    this.title = title;
    this.tvChannel = tvChannel;
    this.userAgreementItem = userAgreementItem;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The separate addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // This labeled block lets each failed lookup exit straight to the error path with id still
    // naming the failing view.
    missingId: {
      // Lookups run in the same order as the fields. If both logoutTv and versionTv are absent,
      // logoutTv is reported because it is checked third and versionTv last.
      id = R.id.cancelAccountItem;
      BaseSettingsItemView cancelAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountItem == null) {
        break missingId;
      }

      id = R.id.filingTv;
      TextView filingTv = ViewBindings.findChildViewById(rootView, id);
      if (filingTv == null) {
        break missingId;
      }

      id = R.id.logoutTv;
      TextView logoutTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTv == null) {
        break missingId;
      }

      id = R.id.permissionItem;
      BaseSettingsItemView permissionItem = ViewBindings.findChildViewById(rootView, id);
      if (permissionItem == null) {
        break missingId;
      }

      id = R.id.personalizedItem;
      BaseSettingsItemView personalizedItem = ViewBindings.findChildViewById(rootView, id);
      if (personalizedItem == null) {
        break missingId;
      }

      id = R.id.privacyPolicyItem;
      BaseSettingsItemView privacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.revokePolicyItem;
      BaseSettingsItemView revokePolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (revokePolicyItem == null) {
        break missingId;
      }

      id = R.id.serviceItem;
      BaseSettingsItemView serviceItem = ViewBindings.findChildViewById(rootView, id);
      if (serviceItem == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This lookup uses the snake_case ID while the field is camelCase, so the XML ID and this
      // line must change together.
      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.userAgreementItem;
      BaseSettingsItemView userAgreementItem = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementItem == null) {
        break missingId;
      }

      id = R.id.versionTv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // This is reached only when all twelve views were found. The cast to FrameLayout throws a
      // ClassCastException if the root has another type.
      return new ActivitySettingsBinding((FrameLayout) rootView, cancelAccountItem, filingTv,
          logoutTv, permissionItem, personalizedItem, privacyPolicyItem, revokePolicyItem,
          serviceItem, title, tvChannel, userAgreementItem, versionTv);
    }
    // The numeric ID from the failed step becomes its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
