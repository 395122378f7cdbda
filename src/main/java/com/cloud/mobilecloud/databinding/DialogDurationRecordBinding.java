/*
 * Declares the abstract data-binding type for dialog_duration_record and exposes seven child views
 * as final fields: three FrameLayouts, a RecyclerView, a refresh layout, a title view and a
 * TextView. Its static inflate and bind methods pass the layout id and the default binding
 * component to ViewDataBinding. ViewDataBinding then picks the concrete binding for that layout
 * and fills these fields through the constructor. The constructor passes 0 as the local field
 * count, so nothing in this layout is observed for changes.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.mobilecloud.R;
import com.welbenia.common.widget.BaseTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class DialogDurationRecordBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flRecordDuration;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout srlMainFeed;

  @NonNull
  public final BaseTitleView titleView;

  @NonNull
  public final TextView tvFreeDurationTip;

  @NonNull
  public final FrameLayout viewCover;

  public DialogDurationRecordBinding(Object _bindingComponent, View _root,
      FrameLayout flRecordDuration, FrameLayout flRoot, RecyclerView recyclerView,
      SmartRefreshLayout srlMainFeed, BaseTitleView titleView, TextView tvFreeDurationTip,
      FrameLayout viewCover) {
    super(_bindingComponent, _root, 0);
    this.flRecordDuration = flRecordDuration;
    this.flRoot = flRoot;
    this.recyclerView = recyclerView;
    this.srlMainFeed = srlMainFeed;
    this.titleView = titleView;
    this.tvFreeDurationTip = tvFreeDurationTip;
    this.viewCover = viewCover;
  }

  @NonNull
  public static DialogDurationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root and attach false, the view tree is created without a parent and is not
    // attached to anything.
    return ViewDataBinding.<DialogDurationRecordBinding>inflateInternal(inflater, R.layout.dialog_duration_record, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDurationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a root is given, it supplies layout params; the view is added to it only if
    // attachToRoot is true.
    return ViewDataBinding.<DialogDurationRecordBinding>inflateInternal(inflater, R.layout.dialog_duration_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDurationRecordBinding bind(@NonNull View view) {
    // The cast relies on view being the root of a dialog_duration_record inflation, so the lookup
    // yields this type.
    return (DialogDurationRecordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_duration_record);
  }
}
