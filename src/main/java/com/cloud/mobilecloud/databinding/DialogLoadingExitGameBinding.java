/*
 * Declares the typed view handles for the dialog_loading_exit_game layout, and the static entry
 * points that build them through androidx data binding with the default DataBindingComponent.
 * inflate builds a new view tree from the layout, and bind wraps a tree that already exists. The
 * subclass DialogLoadingExitGameBindingImpl fills the fifteen final fields through the
 * constructor. Callers then reach the root through getRoot and the children through the public
 * fields, with no lookups by id.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.ExitBuyVipView;

public abstract class DialogLoadingExitGameBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView createLauncherText;

  @NonNull
  public final ExitBuyVipView exitBuyView;

  @NonNull
  public final TextView hangUpText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView typeNameText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout exitLayout;

  @NonNull
  public final LinearLayout createLauncherLayout;

  @NonNull
  public final LinearLayout hangUpLayout;

  @NonNull
  public final TextView exitText;

  /**
   * Parameters are grouped by view type and then by name, not in field order, so callers must
   * match this order exactly. For example, the fourth argument is exitBuyView and the sixth is
   * closeIcon.
   */
  public DialogLoadingExitGameBinding(Object _bindingComponent, View _root,
      ConstraintLayout containerLayout, ExitBuyVipView exitBuyView, FrameLayout rootLayout,
      ImageView closeIcon, ImageView gameIcon, ConstraintLayout btnLayout,
      LinearLayout createLauncherLayout, LinearLayout exitLayout, LinearLayout hangUpLayout,
      LinearLayout leftLayout, TextView createLauncherText, TextView descText, TextView exitText,
      TextView hangUpText, TextView typeNameText) {
    // The 0 tells ViewDataBinding that no observable local fields are tracked, so no field
    // listeners are set up for this binding.
    super(_bindingComponent, _root, 0);
    this.btnLayout = btnLayout;
    this.containerLayout = containerLayout;
    this.createLauncherText = createLauncherText;
    this.exitBuyView = exitBuyView;
    this.hangUpText = hangUpText;
    this.descText = descText;
    this.gameIcon = gameIcon;
    this.rootLayout = rootLayout;
    this.typeNameText = typeNameText;
    this.closeIcon = closeIcon;
    this.leftLayout = leftLayout;
    this.exitLayout = exitLayout;
    this.createLauncherLayout = createLauncherLayout;
    this.hangUpLayout = hangUpLayout;
    this.exitText = exitText;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the returned binding's root
   * is not yet added to any parent.
   */
  @NonNull
  public static DialogLoadingExitGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<DialogLoadingExitGameBinding>inflateInternal(inflater, R.layout.dialog_loading_exit_game, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static DialogLoadingExitGameBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<DialogLoadingExitGameBinding>inflateInternal(inflater, R.layout.dialog_loading_exit_game, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_loading_exit_game. The layout id lets
   * ViewDataBinding pick the binding class for that view, and the cast assumes it is this one.
   */
  public static DialogLoadingExitGameBinding bind(@NonNull View view) {
    return (DialogLoadingExitGameBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_loading_exit_game);
  }
}
