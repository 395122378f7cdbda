/*
 * Declares the data-binding holder for view_game_fps: five AutoSizeTextview fields and five plain
 * View fields, all filled by a concrete subclass. The static methods delegate inflation and
 * binding to ViewDataBinding with this layout id and the default component. The casts assume the
 * result belongs to this layout. No variables or observers are declared, so the fields are the
 * only handles on these views.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.AutoSizeTextview;

public abstract class ViewGameFpsBinding extends ViewDataBinding {
  @NonNull
  public final AutoSizeTextview tvNetBandwidth;

  @NonNull
  public final AutoSizeTextview tvNetDelay;

  @NonNull
  public final AutoSizeTextview tvNetFps;

  @NonNull
  public final AutoSizeTextview tvPacketLoss;

  @NonNull
  public final AutoSizeTextview tvStrengthLevel;

  @NonNull
  public final View viewNetBandwidth;

  @NonNull
  public final View viewNetDelay;

  @NonNull
  public final View viewNetDelay2;

  @NonNull
  public final View viewNetFps;

  @NonNull
  public final View viewStrengthLevel;

  /**
   * Subclasses pass the views by position. Reordering these parameters without changing the caller
   * would put views in the wrong fields, and a View-typed slot would not even fail a cast.
   */
  public ViewGameFpsBinding(Object _bindingComponent, View _root,
      AutoSizeTextview tvNetBandwidth, AutoSizeTextview tvNetDelay, AutoSizeTextview tvNetFps,
      AutoSizeTextview tvPacketLoss, AutoSizeTextview tvStrengthLevel, View viewNetBandwidth,
      View viewNetDelay, View viewNetDelay2, View viewNetFps, View viewStrengthLevel) {
    // Zero observable local fields, so nothing is watched for changes.
    super(_bindingComponent, _root, 0);
    this.tvNetBandwidth = tvNetBandwidth;
    this.tvNetDelay = tvNetDelay;
    this.tvNetFps = tvNetFps;
    this.tvPacketLoss = tvPacketLoss;
    this.tvStrengthLevel = tvStrengthLevel;
    this.viewNetBandwidth = viewNetBandwidth;
    this.viewNetDelay = viewNetDelay;
    this.viewNetDelay2 = viewNetDelay2;
    this.viewNetFps = viewNetFps;
    this.viewStrengthLevel = viewStrengthLevel;
  }

  @NonNull
  public static ViewGameFpsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ViewGameFpsBinding>inflateInternal(inflater, R.layout.view_game_fps, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGameFpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflated root is added to parent. With false, parent only
    // supplies layout parameters.
    return ViewDataBinding.<ViewGameFpsBinding>inflateInternal(inflater, R.layout.view_game_fps, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ViewGameFpsBinding bind(@NonNull View view) {
    // The view must come from view_game_fps, or the cast fails.
    return (ViewGameFpsBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_game_fps);
  }
}
