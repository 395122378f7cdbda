/*
 * Shows an activation prompt as a non-cancelable Dialog over the current activity, built from
 * ActivatePopupStyleViewA with a title made from the cached item's name. Button clicks and the
 * dialog's show and dismiss events go to the caller's PopupDialogListener. The dialog closes after
 * the item's show duration, through dismiss, or when a state change reports an auto-dismiss, which
 * reaches onStateChanged because the constructor registers with WeakCallbackList.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import mimo_1011.xorcodec.XorCodec;

public class StyleAPopupController implements PopupDialog, StateListener {
    /**
     * Holds the dialog from the latest show call; dismiss clears it, so it is null while nothing
     * is showing.
     */
    private Dialog dialog;

    public StyleAPopupController() {
        WeakCallbackList.getInstance().register(this);
    }

    /**
     * Nothing is shown when the item is null or there is no usable activity, and the listener then
     * gets no callbacks at all.
     */
    @Override
    public void show(CacheItem item, final PopupDialog.PopupDialogListener listener) {
        if (item == null) {
            return;
        }
        final Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity == null || ActivityStateUtils.isInvalid(activity)) {
            return;
        }
        ActivatePopupStyleViewA view = ActivatePopupStyleViewA.create(activity);
        view.setTitle(buildTitle(item));
        view.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
        view.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenClick(v);
                }
            }
        });
        // Auto-dismiss once the show duration has elapsed
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, item.getShowDuration());

        dialog = new Dialog(activity, ResourceUtils2.getStyleId(XorCodec.decodeString(new byte[]{}, "")));
        dialog.setContentView(view);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShown();
                }
            }
        });
        // onDismissed fires for every close path: the timer, an explicit dismiss, or a state
        // change.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        adjustDialogWidth(dialog);

        // Both flags are off, so neither a touch outside nor the back key closes the prompt;
        // closing is left to dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void dismiss() {
        // Only a dialog still showing is dismissed and cleared, so a repeated call, such as the
        // timer firing after a state-change dismissal, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Joins fixed text segments around the item name; a null or empty name becomes an empty
     * string, so the title then holds only the fixed segments.
     */
    private String buildTitle(@NonNull CacheItem item) {
        StringBuilder builder = new StringBuilder(XorCodec.decodeString(new byte[]{}, ""));
        builder.append(XorCodec.decodeString(new byte[]{}, ""));
        final String itemName = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
        builder.append(itemName);
        builder.append(XorCodec.decodeString(new byte[]{}, ""));

        return builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString();
    }

    /**
     * Leaves a 12dp margin on each side. Example: if the screen is 1080px wide and dp2px turns
     * 12dp into 36px, the width becomes 1080 - 72 = 1008px, and the height wraps the content.
     * Nothing changes when the window or its attributes are missing.
     */
    private void adjustDialogWidth(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        final int screenWidth = AndroidUtils.getScreenWidth(SdkContext.getAppContext());
        layoutParams.width = screenWidth - AndroidUtils.dp2px(SdkContext.getAppContext(), 12.0f) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
    }

    /**
     * Only a true flag closes the prompt; false leaves it showing.
     */
    @Override
    public void onStateChanged(boolean fromAutoDismiss) {
        if (fromAutoDismiss) {
            dismiss();
        }
    }
}
