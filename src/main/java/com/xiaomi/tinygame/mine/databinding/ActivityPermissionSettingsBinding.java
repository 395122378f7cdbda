/*
 * Binds the activity_permission_settings layout, whose root is a LinearLayout. The child IDs form
 * four groups named account, camera, imei and store, each with an arrow, a container, a result
 * text and a title, plus one title bar. inflate produces the view tree and delegates to bind,
 * which looks up all seventeen IDs group by group. bind keeps only each group's container and
 * result text, together with the title bar. The first ID that cannot be found ends the lookups and
 * is reported by name in a NullPointerException.
 */
package com.xiaomi.tinygame.mine.databinding;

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

import com.xiaomi.tinygame.base.view.BaseTitleView;
import com.xiaomi.tinygame.mine.R;

public final class ActivityPermissionSettingsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind requires the inflated root to be one; any other type fails its
   * cast.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The account group's container. The group's arrow and title are verified by bind but are not
   * exposed here.
   */
  @NonNull
  public final ConstraintLayout accountLayout;

  /**
   * The account group's result text view. The camera, imei and store groups each expose the same
   * container-plus-result pair.
   */
  @NonNull
  public final TextView accountResultTv;

  @NonNull
  public final ConstraintLayout cameraLayout;

  @NonNull
  public final TextView cameraResultTv;

  @NonNull
  public final ConstraintLayout imeiLayout;

  @NonNull
  public final TextView imeiResultTv;

  @NonNull
  public final ConstraintLayout storeLayout;

  @NonNull
  public final TextView storeResultTv;

  @NonNull
  public final BaseTitleView title;

  /**
   * Assigns all ten references as given, with no checks. bind is the path that guarantees each one
   * came from the layout.
   */
  public ActivityPermissionSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout accountLayout, @NonNull TextView accountResultTv,
      @NonNull ConstraintLayout cameraLayout, @NonNull TextView cameraResultTv,
      @NonNull ConstraintLayout imeiLayout, @NonNull TextView imeiResultTv,
      @NonNull ConstraintLayout storeLayout, @NonNull TextView storeResultTv,
      @NonNull BaseTitleView title) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.accountResultTv = accountResultTv;
    this.cameraLayout = cameraLayout;
    this.cameraResultTv = cameraResultTv;
    this.imeiLayout = imeiLayout;
    this.imeiResultTv = imeiResultTv;
    this.storeLayout = storeLayout;
    this.storeResultTv = storeResultTv;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout params. Attaching is a separate step
    // that requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permission_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block with id still set to the ID that failed, which the
    // code after the block turns into the error message.
    missingId: {
      // Every group is checked in the same order: arrow, layout, result, then title. When several
      // IDs are absent, the one reported is the earliest in this sequence. For example, if both
      // cameraTitle and storeLayout are absent, cameraTitle is reported.
      id = R.id.accountArrow;
      ImageView accountArrow = ViewBindings.findChildViewById(rootView, id);
      if (accountArrow == null) {
        break missingId;
      }

      id = R.id.accountLayout;
      ConstraintLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.accountResultTv;
      TextView accountResultTv = ViewBindings.findChildViewById(rootView, id);
      if (accountResultTv == null) {
        break missingId;
      }

      id = R.id.accountTitle;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.cameraArrow;
      ImageView cameraArrow = ViewBindings.findChildViewById(rootView, id);
      if (cameraArrow == null) {
        break missingId;
      }

      id = R.id.cameraLayout;
      ConstraintLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.cameraResultTv;
      TextView cameraResultTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraResultTv == null) {
        break missingId;
      }

      id = R.id.cameraTitle;
      TextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }

      id = R.id.imeiArrow;
      ImageView imeiArrow = ViewBindings.findChildViewById(rootView, id);
      if (imeiArrow == null) {
        break missingId;
      }

      id = R.id.imeiLayout;
      ConstraintLayout imeiLayout = ViewBindings.findChildViewById(rootView, id);
      if (imeiLayout == null) {
        break missingId;
      }

      id = R.id.imeiResultTv;
      TextView imeiResultTv = ViewBindings.findChildViewById(rootView, id);
      if (imeiResultTv == null) {
        break missingId;
      }

      id = R.id.imeiTitle;
      TextView imeiTitle = ViewBindings.findChildViewById(rootView, id);
      if (imeiTitle == null) {
        break missingId;
      }

      id = R.id.storeArrow;
      ImageView storeArrow = ViewBindings.findChildViewById(rootView, id);
      if (storeArrow == null) {
        break missingId;
      }

      id = R.id.storeLayout;
      ConstraintLayout storeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeLayout == null) {
        break missingId;
      }

      id = R.id.storeResultTv;
      TextView storeResultTv = ViewBindings.findChildViewById(rootView, id);
      if (storeResultTv == null) {
        break missingId;
      }

      id = R.id.storeTitle;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only after all seventeen lookups succeed. The cast to LinearLayout then
      // throws a ClassCastException if the root has another type.
      return new ActivityPermissionSettingsBinding((LinearLayout) rootView, accountLayout,
          accountResultTv, cameraLayout, cameraResultTv, imeiLayout, imeiResultTv, storeLayout,
          storeResultTv, title);
    }
    // getResourceName converts the numeric ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
