/*
 * Reacts to connection events from the game-center service, either by telling the service whether
 * anti and heartbeat reporting are off or by showing login failure and timeout dialogs over the
 * top activity. Each public method and listener first offers its call to PatchManager2.invoke with
 * its own index, and returns at once when the result reports success. onSdkReady leads to
 * disableAnti, onFailure and onBindFailure lead to showFailureDialog, and onTimeOut and onDismiss
 * show and dismiss the timeout dialog. The instance holds the context, which disableAnti needs set
 * beforehand, and both dialogs, which keep repeated calls from stacking copies.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.utils.IntentUtils;

import zenvario.control.AntiSdkFacade;
import app.ui.darkmode.SdkConfig;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;
import app.patch2.DeviceInfo2;
import app.patch2.DialogClickListener;
import app.patch2.RestartClickListener;
import zenvario.report.HeartBeatReporter;
import resource.ResourceLookup;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;
import app.utils.ResourceUtils2;

public final class LoginDialogManager implements SDKConnection.ConnectionCallback {
    /**
     * Shared instance whose fields carry the context and the dialog state from one callback to the
     * next.
     */
    public static final LoginDialogManager INSTANCE = new LoginDialogManager();
    /**
     * Must be set before disableAnti runs, because that method reads the package name and the
     * version code from it.
     */
    public Context context;
    /**
     * Kept so that a second failure call returns early while this dialog is still showing.
     */
    public AlertDialog failureDialog;
    /**
     * Reused by showTimeOutDialog while it shows, and dismissed by dismissTimeOutDialog.
     */
    public AlertDialog timeOutDialog;

    /**
     * Chooses the service calls by version code. A null service gets no call, and any exception is
     * logged rather than thrown to the caller.
     */
    public final void disableAnti(IGameCenterSDK _sdk) {
        // a loaded patch may handle the call instead of the body below
        InvokeResult result = PatchManager2.invoke(
                new Object[]{_sdk}, this, null, false, 313,
                new Class[]{IGameCenterSDK.class}, Void.TYPE);
        if (result.success) return;

        if (_sdk != null) {
            try {
                Logger2.logError("disable service anti " + SdkConfig.antiEnabled);
                // The version code is cached in a static field, and a value of zero or less counts
                // as not read yet, so the device is queried again only while it stays at zero or
                // below.
                if (MiAppInfo.sServiceVerCode <= 0L) {
                    MiAppInfo.sServiceVerCode = DeviceInfo2.getGameCenterVersionCode(this.context);
                }
                String packageName = this.context.getPackageName();
                // Above 6010100 the service is told the inverse of antiEnabled. Example: version
                // 7000600 with antiEnabled false calls disableAnti(pkg, true), clears reportSwitch
                // and then calls disableHeartBeatReport(pkg, true).
                if (MiAppInfo.sServiceVerCode > 6010100L) {
                    _sdk.disableAnti(packageName, !SdkConfig.antiEnabled);
                    if (MiAppInfo.sServiceVerCode >= 7000500) {
                        boolean enableHeart = SdkConfig.antiEnabled;
                        // The local switch is only cleared here; when anti is on it is left as it
                        // was.
                        if (!enableHeart) {
                            HeartBeatReporter.reportSwitch = enableHeart;
                        }
                        _sdk.disableHeartBeatReport(packageName, !enableHeart);
                    }
                } else if (SdkConfig.antiEnabled) {
                    // At or below 6010100 the service is told only when anti is on, and always
                    // with disable false.
                    _sdk.disableAnti(packageName, false);
                    if (MiAppInfo.sServiceVerCode >= 7000500) {
                        _sdk.disableHeartBeatReport(packageName, false);
                    }
                } else {
                    // When anti is off on an older service nothing is sent, and only the local
                    // heartbeat switch is turned off.
                    HeartBeatReporter.reportSwitch = false;
                }
            } catch (Throwable e) {
                Logger2.logError("disable anti error");
            }
        }
    }

    /**
     * Reports a login event, then shows one non-cancelable dialog over the top activity.
     * isBindError selects the bind-failure texts and event 2311 instead of the unknown-failure
     * texts and 2312. Outside the cloud-service case, useSDKBind changes the left button's text.
     */
    public final void showFailureDialog(boolean isBindError, boolean useSDKBind) {
        // The booleans reach the patch as Byte 1 or 0, while the declared parameter types stay
        // boolean.
        InvokeResult result = PatchManager2.invoke(
                new Object[]{new Byte(isBindError ? (byte) 1 : (byte) 0), new Byte(useSDKBind ? (byte) 1 : (byte) 0)},
                this, null, false, 316,
                new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        if (result.success) return;

        LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
        builder.num = isBindError ? 2311 : 2312;
        AnalyticsHelper.reportLogin(builder.build());
        // The event is reported even when no dialog follows: when there is no top activity, or
        // when a failure dialog is already showing.
        if (AntiSdkFacade.getTopActivity() == null) return;
        if (this.failureDialog != null && this.failureDialog.isShowing()) return;

        // The top activity is read again here, and the builder, the inflated views and both
        // listeners all use this one instance.
        Activity sdkActivity = AntiSdkFacade.getTopActivity();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(sdkActivity);
        View dialogView = LayoutInflater.from(sdkActivity).inflate(ResourceLookup.getLayoutId(sdkActivity, "mio_dialog_login_failure"), null);
        Button btnLeft = (Button) dialogView.findViewById(ResourceLookup.getViewId(sdkActivity, "btn_left"));
        Button btnRight = (Button) dialogView.findViewById(ResourceLookup.getViewId(sdkActivity, "btn_right"));
        TextView tvInfo = (TextView) dialogView.findViewById(ResourceLookup.getViewId(sdkActivity, "tv_info"));
        TextView tvTitle = (TextView) dialogView.findViewById(ResourceLookup.getViewId(sdkActivity, "tv_title"));
        // When the cloud service is present, the dialog offers only the confirm button.
        if (DeviceInfo2.isMiuiCloudServicePresent(sdkActivity)) {
            // Each view lookup can return null if the layout has no such id, so every use of a
            // view is guarded.
            if (tvInfo != null) {
                tvInfo.setText(isBindError ? ResourceUtils2.getStringId(sdkActivity, "failure_dialog_content_upgrade") : ResourceUtils2.getStringId(sdkActivity, "failure_dialog_unknown_content"));
            }
            // For a bind error the title keeps the layout's own text in this branch.
            if (tvTitle != null && !isBindError) {
                tvTitle.setText(ResourceUtils2.getStringId(sdkActivity, "failure_dialog_unknown_title"));
            }
            if (btnRight != null) {
                btnRight.setVisibility(View.GONE);
            }
            if (btnLeft != null) {
                btnLeft.setText(ResourceUtils2.getStringId(sdkActivity, "failure_dialog_confirm_button"));
            }
        } else {
            if (tvInfo != null) {
                tvInfo.setText(isBindError ? ResourceUtils2.getStringId(sdkActivity, "failure_dialog_bind_fail_content") : ResourceUtils2.getStringId(sdkActivity, "failure_dialog_unknown_content"));
            }
            if (tvTitle != null) {
                tvTitle.setText(isBindError ? ResourceUtils2.getStringId(sdkActivity, "failure_dialog_bind_fail_title") : ResourceUtils2.getStringId(sdkActivity, "failure_dialog_unknown_title"));
            }
            if (btnLeft != null) {
                // When useSDKBind is true the left button shows the use-jar text instead of the
                // confirm text.
                btnLeft.setText(useSDKBind ? ResourceUtils2.getStringId(sdkActivity, "failure_dialog_use_jar") : ResourceUtils2.getStringId(sdkActivity, "failure_dialog_confirm_button"));
            }
        }
        this.failureDialog = dialogBuilder.create();
        this.failureDialog.show();
        // The content view is set after show(), so it replaces the layout the AlertDialog installs
        // when it is first shown.
        this.failureDialog.getWindow().setContentView(dialogView);
        this.failureDialog.getWindow().setGravity(Gravity.CENTER);
        // With both flags false, the back key and taps outside the dialog leave it open.
        this.failureDialog.setCancelable(false);
        this.failureDialog.setCanceledOnTouchOutside(false);
        if (btnLeft != null) {
            // The left listener gets both flags and the activity, while the right button's
            // listener is set even when that button is hidden.
            btnLeft.setOnClickListener(new RestartClickListener(this, sdkActivity, isBindError, useSDKBind));
        }
        if (btnRight != null) {
            btnRight.setOnClickListener(new DialogClickListener(this, sdkActivity, 0));
        }
    }

    /**
     * Shows the timeout dialog and builds a new one when none is held or the held one is hidden.
     */
    public final void showTimeOutDialog() {
        InvokeResult result = PatchManager2.invoke(
                new Object[]{}, this, null, false, 314,
                new Class[]{}, Void.TYPE);
        if (result.success) return;

        // This flag is cleared before any early return, so a timeout ends the in-progress login
        // even when no dialog can be shown.
        GameSdk.loginStatus.inProgress = false;
        // A hidden timeout dialog is dropped, so the next one is bound to the activity on top at
        // that moment. A showing one is kept as is.
        if (this.timeOutDialog != null && !this.timeOutDialog.isShowing()) {
            this.timeOutDialog = null;
        }
        if (this.timeOutDialog == null) {
            Logger2.logError("show time out alert dialog");
            if (AntiSdkFacade.getTopActivity() == null) return;
            Activity sdkActivity = AntiSdkFacade.getTopActivity();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(sdkActivity);
            View dialogView = LayoutInflater.from(sdkActivity).inflate(ResourceLookup.getLayoutId(sdkActivity, "mio_dialog_login_time_out"), null);
            Button btnClose = (Button) dialogView.findViewById(ResourceLookup.getViewId(sdkActivity, "btn_close"));
            Button btnLeft = (Button) dialogView.findViewById(ResourceLookup.getViewId(sdkActivity, "btn_left"));
            Button btnRight = (Button) dialogView.findViewById(ResourceLookup.getViewId(sdkActivity, "btn_right"));
            TextView tvInfo = (TextView) dialogView.findViewById(ResourceLookup.getViewId(sdkActivity, "tv_info"));
            // In the cloud-service case the info text becomes the upgrade text and the right
            // button is hidden; otherwise the layout's defaults stay.
            if (DeviceInfo2.isMiuiCloudServicePresent(sdkActivity)) {
                if (tvInfo != null) {
                    tvInfo.setText(ResourceUtils2.getStringId(sdkActivity, "failure_dialog_content_upgrade"));
                }
                if (btnRight != null) {
                    btnRight.setVisibility(View.GONE);
                }
            }
            this.timeOutDialog = dialogBuilder.create();
            this.timeOutDialog.show();
            this.timeOutDialog.getWindow().setContentView(dialogView);
            this.timeOutDialog.getWindow().setGravity(Gravity.CENTER);
            this.timeOutDialog.setCancelable(false);
            this.timeOutDialog.setCanceledOnTouchOutside(false);
            // The layout must define btn_close, btn_left and btn_right, since they are used here
            // without null checks.
            btnClose.setOnClickListener(new DismissListener(this.timeOutDialog));
            btnLeft.setOnClickListener(new CloseListener(this.timeOutDialog));
            // The support button keeps the activity that was on top when the dialog was built.
            btnRight.setOnClickListener(new SupportClickListener(sdkActivity));
            return;
        }
        if (!this.timeOutDialog.isShowing()) {
            this.timeOutDialog.show();
        }
    }

    @Override // SDKConnection.ConnectionCallback
    public final void onTimeOut() {
        InvokeResult result = PatchManager2.invoke(
                new Object[]{}, this, null, false, 309,
                new Class[]{}, Void.TYPE);
        if (result.success) return;
        // Exceptions from building the dialog are swallowed, so this callback never throws to the
        // connection.
        try {
            showTimeOutDialog();
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * A bind failure always shows the bind-error variant, with useSDKBind passed through to the
     * dialog.
     */
    @Override // SDKConnection.ConnectionCallback
    public final void onBindFailure(boolean useSDKBind) {
        InvokeResult result = PatchManager2.invoke(
                new Object[]{new Byte(useSDKBind ? (byte) 1 : (byte) 0)}, this, null, false, 311,
                new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.success) return;
        try {
            showFailureDialog(true, useSDKBind);
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * Dismissal closes only the timeout dialog; any failure dialog stays open.
     */
    @Override // SDKConnection.ConnectionCallback
    public final void onDismiss() {
        InvokeResult result = PatchManager2.invoke(
                new Object[]{}, this, null, false, 310,
                new Class[]{}, Void.TYPE);
        if (result.success) return;
        try {
            dismissTimeOutDialog();
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * A ready service is passed straight to disableAnti.
     */
    @Override // SDKConnection.ConnectionCallback
    public final void onSdkReady(IGameCenterSDK sdk) {
        InvokeResult result = PatchManager2.invoke(
                new Object[]{sdk}, this, null, false, 308,
                new Class[]{IGameCenterSDK.class}, Void.TYPE);
        if (result.success) return;
        disableAnti(sdk);
    }

    /**
     * A general failure shows the unknown-failure variant, with the plain confirm text on the left
     * button.
     */
    @Override // SDKConnection.ConnectionCallback
    public final void onFailure() {
        InvokeResult result = PatchManager2.invoke(
                new Object[]{}, this, null, false, 312,
                new Class[]{}, Void.TYPE);
        if (result.success) return;
        try {
            showFailureDialog(false, false);
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * Dismisses the dialog only while it is showing. The field keeps its reference, which
     * showTimeOutDialog later drops because the dialog is hidden.
     */
    public final void dismissTimeOutDialog() {
        InvokeResult result = PatchManager2.invoke(
                new Object[]{}, this, null, false, 315,
                new Class[]{}, Void.TYPE);
        if (result.success) return;

        if (this.timeOutDialog != null && this.timeOutDialog.isShowing()) {
            try {
                this.timeOutDialog.dismiss();
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    /**
     * This listener and DismissListener both dismiss the dialog they were built with; they differ
     * only in their patch index.
     */
    private final class CloseListener implements View.OnClickListener {
        private final Dialog dialog;

        private CloseListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            InvokeResult result = PatchManager2.invoke(
                    new Object[]{view}, this, null, false, 320,
                    new Class[]{View.class}, Void.TYPE);
            if (result.success) return;
            this.dialog.dismiss();
        }
    }

    /**
     * Attached to the close button of the timeout dialog.
     */
    private final class DismissListener implements View.OnClickListener {
        private final Dialog dialog;

        private DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            InvokeResult result = PatchManager2.invoke(
                    new Object[]{view}, this, null, false, 319,
                    new Class[]{View.class}, Void.TYPE);
            if (result.success) return;
            this.dialog.dismiss();
        }
    }

    /**
     * Reports event 2206, then opens the base URL with parameters built from the stored context.
     */
    private final class SupportClickListener implements View.OnClickListener {
        private final Context context;

        private SupportClickListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onClick(View view) {
            InvokeResult result = PatchManager2.invoke(
                    new Object[]{view}, this, null, false, 321,
                    new Class[]{View.class}, Void.TYPE);
            if (result.success) return;

            LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
            builder.num = 2206;
            AnalyticsHelper.reportLogin(builder.build());
            IntentUtils.openUrl(this.context, IntentUtils.baseUrl + IntentUtils.getUrlParams(this.context));
        }
    }
}
