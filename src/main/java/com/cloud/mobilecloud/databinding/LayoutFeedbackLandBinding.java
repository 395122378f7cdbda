package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.SatisfactionFlowLayout;

/**
 * Holds typed references to the views of R.layout.layout_feedback_land, the landscape feedback form.
 */
public final class LayoutFeedbackLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etContactInfo;

  @NonNull
  public final EditText etRecommend;

  @NonNull
  public final LinearLayout llChoice;

  @NonNull
  public final SatisfactionFlowLayout sfLayout;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvLeftButton;

  @NonNull
  public final TextView tvRightButton;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final LinearLayout complaintLayout;

  @NonNull
  public final SatisfactionFlowLayout complaintTags;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etSuggestion;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvExpGame;

  @NonNull
  public final TextView tvFeedbackContent;

  @NonNull
  public final TextView tvProFeedback;

  private LayoutFeedbackLandBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etContactInfo, @NonNull EditText etRecommend, @NonNull LinearLayout llChoice, @NonNull SatisfactionFlowLayout sfLayout, @NonNull TextView tvFeedback, @NonNull TextView tvLeftButton, @NonNull TextView tvRightButton, @NonNull TextView tvTip, @NonNull LinearLayout complaintLayout, @NonNull SatisfactionFlowLayout complaintTags, @NonNull EditText etContact, @NonNull EditText etSuggestion, @NonNull LinearLayout feedbackLayout, @NonNull TextView tvEnsure, @NonNull TextView tvExpGame, @NonNull TextView tvFeedbackContent, @NonNull TextView tvProFeedback) {
    this.rootView = rootView;
    this.etContactInfo = etContactInfo;
    this.etRecommend = etRecommend;
    this.llChoice = llChoice;
    this.sfLayout = sfLayout;
    this.tvFeedback = tvFeedback;
    this.tvLeftButton = tvLeftButton;
    this.tvRightButton = tvRightButton;
    this.tvTip = tvTip;
    this.complaintLayout = complaintLayout;
    this.complaintTags = complaintTags;
    this.etContact = etContact;
    this.etSuggestion = etSuggestion;
    this.feedbackLayout = feedbackLayout;
    this.tvEnsure = tvEnsure;
    this.tvExpGame = tvExpGame;
    this.tvFeedbackContent = tvFeedbackContent;
    this.tvProFeedback = tvProFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feedback_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackLandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_contact_info;
      EditText etContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (etContactInfo == null) {
        break missingId;
      }

      id = R.id.et_recommend;
      EditText etRecommend = ViewBindings.findChildViewById(rootView, id);
      if (etRecommend == null) {
        break missingId;
      }

      id = R.id.ll_choice;
      LinearLayout llChoice = ViewBindings.findChildViewById(rootView, id);
      if (llChoice == null) {
        break missingId;
      }

      id = R.id.sf_layout;
      SatisfactionFlowLayout sfLayout = ViewBindings.findChildViewById(rootView, id);
      if (sfLayout == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_left_button;
      TextView tvLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftButton == null) {
        break missingId;
      }

      id = R.id.tv_right_button;
      TextView tvRightButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRightButton == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.complaint_layout;
      LinearLayout complaintLayout = ViewBindings.findChildViewById(rootView, id);
      if (complaintLayout == null) {
        break missingId;
      }

      id = R.id.complaint_tags;
      SatisfactionFlowLayout complaintTags = ViewBindings.findChildViewById(rootView, id);
      if (complaintTags == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_suggestion;
      EditText etSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.tv_ensure;
      TextView tvEnsure = ViewBindings.findChildViewById(rootView, id);
      if (tvEnsure == null) {
        break missingId;
      }

      id = R.id.tv_exp_game;
      TextView tvExpGame = ViewBindings.findChildViewById(rootView, id);
      if (tvExpGame == null) {
        break missingId;
      }

      id = R.id.tv_feedback_content;
      TextView tvFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackContent == null) {
        break missingId;
      }

      id = R.id.tv_pro_feedback;
      TextView tvProFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvProFeedback == null) {
        break missingId;
      }

      return new LayoutFeedbackLandBinding((ConstraintLayout) rootView, etContactInfo, etRecommend, llChoice, sfLayout, tvFeedback, tvLeftButton, tvRightButton, tvTip, complaintLayout, complaintTags, etContact, etSuggestion, feedbackLayout, tvEnsure, tvExpGame, tvFeedbackContent, tvProFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
