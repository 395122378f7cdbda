/*
 * Checks that an inflated bottom-bar layout contains all its required child views and wraps its
 * root in a ViewBinding. bind looks up fifteen ids in a fixed order and stops at the first one
 * that is absent, reporting it by resource name in a NullPointerException. The views it finds are
 * only checked; the binding keeps just the root view.
 */
package com.xiaomi.tinygame.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.R;

public final class LayoutMainBottomBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Takes the view as given without checking its children; use bind when the layout must be
   * validated.
   */
  public LayoutMainBottomBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBottomBarBinding bind(@NonNull View view) {
    // id is assigned before each lookup, so when the labeled block is left early it still holds
    // the id that failed.
    int id;
    // Any break jumps past the return to the error code after the block; reaching the return means
    // every lookup succeeded.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(view, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_bars;
      ImageView ivBars = ViewBindings.findChildViewById(view, id);
      if (ivBars == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(view, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_home_select;
      ImageView ivHomeSelect = ViewBindings.findChildViewById(view, id);
      if (ivHomeSelect == null) {
        break missingId;
      }

      id = R.id.iv_series_select;
      ImageView ivSeriesSelect = ViewBindings.findChildViewById(view, id);
      if (ivSeriesSelect == null) {
        break missingId;
      }

      id = R.id.iv_task_select;
      ImageView ivTaskSelect = ViewBindings.findChildViewById(view, id);
      if (ivTaskSelect == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(view, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_series;
      TextView tvSeries = ViewBindings.findChildViewById(view, id);
      if (tvSeries == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = ViewBindings.findChildViewById(view, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(view, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(view, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_m;
      View viewLineM = ViewBindings.findChildViewById(view, id);
      if (viewLineM == null) {
        break missingId;
      }

      id = R.id.view_mine;
      View viewMine = ViewBindings.findChildViewById(view, id);
      if (viewMine == null) {
        break missingId;
      }

      id = R.id.view_series;
      View viewSeries = ViewBindings.findChildViewById(view, id);
      if (viewSeries == null) {
        break missingId;
      }

      id = R.id.view_task;
      View viewTask = ViewBindings.findChildViewById(view, id);
      if (viewTask == null) {
        break missingId;
      }

      return new LayoutMainBottomBarBinding(view);
    }
    // If iv_add and iv_bars are found but iv_home is not, id equals R.id.iv_home, and
    // getResourceName gives its package:id/iv_home form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
