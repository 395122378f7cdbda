/*
 * Exposes the countdown TextView and the SkewRewardTextView of the dialog_no_time_reward_video
 * layout, plus inflate and bind entry points that build them through androidx data binding with
 * the default component. DialogNoTimeRewardVideoBindingImpl passes the two views into the
 * constructor, which stores them in final fields.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.SkewRewardTextView;

public abstract class DialogNoTimeRewardVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView countDownText;

  @NonNull
  public final SkewRewardTextView rewardText;

  /**
   * Takes rewardText before countDownText, the reverse of the field order.
   */
  public DialogNoTimeRewardVideoBinding(Object _bindingComponent, View _root,
      SkewRewardTextView rewardText, TextView countDownText) {
    super(_bindingComponent, _root, 0);
    this.rewardText = rewardText;
    this.countDownText = countDownText;
  }

  @NonNull
  public static DialogNoTimeRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // root gets the inflated tree only when attachToRoot is true; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogNoTimeRewardVideoBinding>inflateInternal(inflater, R.layout.dialog_no_time_reward_video, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form with no parent and attachToRoot false, so the caller must
   * place getRoot() in a container.
   */
  @NonNull
  public static DialogNoTimeRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<DialogNoTimeRewardVideoBinding>inflateInternal(inflater, R.layout.dialog_no_time_reward_video, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from dialog_no_time_reward_video.
   */
  public static DialogNoTimeRewardVideoBinding bind(@NonNull View view) {
    return (DialogNoTimeRewardVideoBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_no_time_reward_video);
  }
}
