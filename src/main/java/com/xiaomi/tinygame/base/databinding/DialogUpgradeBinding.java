package com.xiaomi.tinygame.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.xiaomi.tinygame.base.R;

/** View binding of layout/dialog_upgrade. */
public final class DialogUpgradeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvForceUpdateTip;
    @NonNull
    public final TextView tvTitleDesc;
    @NonNull
    public final TextView tvUpgradeDesc;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;

    private DialogUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvForceUpdateTip, @NonNull TextView tvTitleDesc, @NonNull TextView tvUpgradeDesc, @NonNull ProgressBar progressBar, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvForceUpdateTip = tvForceUpdateTip;
        this.tvTitleDesc = tvTitleDesc;
        this.tvUpgradeDesc = tvUpgradeDesc;
        this.progressBar = progressBar;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpgradeBinding bind(@NonNull View rootView) {
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
        }
        TextView tvForceUpdateTip = rootView.findViewById(R.id.tv_force_update_tip);
        if (tvForceUpdateTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_force_update_tip));
        }
        TextView tvTitleDesc = rootView.findViewById(R.id.tv_title_desc);
        if (tvTitleDesc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title_desc));
        }
        TextView tvUpgradeDesc = rootView.findViewById(R.id.tv_upgrade_desc);
        if (tvUpgradeDesc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_upgrade_desc));
        }
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress_bar));
        }
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_cancel));
        }
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_confirm));
        }
        return new DialogUpgradeBinding((LinearLayout) rootView, tvTitle, tvForceUpdateTip, tvTitleDesc, tvUpgradeDesc, progressBar, tvCancel, tvConfirm);
    }
}
