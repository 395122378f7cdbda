/*
 * Login-method screen whose real behaviour is on the back key. Back opens a non-cancelable
 * confirmation dialog. Its right button sends failure code 11 through postResult to
 * postResultAction, which logs it, reports ACTION_FAIL and finishes the activity. The left and
 * close buttons only dismiss the dialog, and clicks on the layout are debounced but do nothing
 * else.
 */
package com.xiaomi.gamecenter.sdk.ui.actlayout;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiLayout;

import app.net.Logger2;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import resource.ResourceLookup;

public class ViewSelectLoginMethod extends MiLayout implements View.OnClickListener {
    /**
     * Time in ms of the last accepted click; it stays zero until the first click, so that click is
     * always accepted.
     */
    public long lastClickTime;

    public final void onResume() {
    }

    public final void release() {
    }

    public final void onConfigChanged() {
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final void postResultAction(int code) {
        if (PatchManager2.override(new Object[]{code}, this, null, false, 1355, new Class[]{Integer.TYPE}, Void.TYPE).success) {
            return;
        }

        Logger2.errorWithTag("MiGameSDK", "ViewSelectLoginMethod postResultAction:" + code);
        // Every code passed in is reported as ACTION_FAIL; the only caller shown passes 11.
        reportResult(ActionTransfor.ActionResult.ACTION_FAIL, code);
        finishActivity(getContext());
    }

    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        InvokeResult result = PatchManager2.override(new Object[]{Integer.valueOf(keyCode), keyEvent}, this, null, false, 1356, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.success) {
            // A successful override supplies the return value, unboxed from result.value.
            return ((Boolean) result.value).booleanValue();
        }
        // Only the back key is consumed; every other key returns false.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        Logger2.errorWithTag("MiGameSDK", "ViewSelectLoginMethod keyEvent back");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(ResourceLookup.getLayoutId(getContext(), "mio_dialog_cancel_login"), null);
        Button btnClose = (Button) dialogView.findViewById(ResourceLookup.getViewId(getContext(), "btn_close"));
        Button btnLeft = (Button) dialogView.findViewById(ResourceLookup.getViewId(getContext(), "btn_left"));
        Button btnRight = (Button) dialogView.findViewById(ResourceLookup.getViewId(getContext(), "btn_right"));
        AlertDialog dialog = builder.create();
        // The content is set after show(), because AlertDialog installs its own layout when first
        // shown and would otherwise replace this view.
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Back presses and outside touches cannot close the dialog, so one of its three buttons
        // must be used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        btnLeft.setOnClickListener(new DialogDismissListener(dialog));
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (PatchManager2.override(new Object[]{view}, this, null, false, 1361, new Class[]{View.class}, Void.TYPE).success) {
                    return;
                }
                dialog.dismiss();
                // Dismiss runs before posting, so the dialog is gone before postResultAction
                // finishes the activity with code 11.
                postResult(ViewSelectLoginMethod.this, 11);
            }
        });
        btnClose.setOnClickListener(new DialogCloseListener(dialog));
        return true;
    }

    public final void onClick(View view) {
        if (PatchManager2.override(new Object[]{view}, this, null, false, 1357, new Class[]{View.class}, Void.TYPE).success) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: after a click accepted at 1000 ms, one at 1300 ms is dropped (300 < 500), and
        // one at 1500 ms is accepted and becomes the new lastClickTime.
        if (this.lastClickTime <= 0 || currentTimeMillis - this.lastClickTime >= 500) {
            this.lastClickTime = currentTimeMillis;
            // No click target is handled here; an accepted click only moves the debounce window.
            view.getId();
        }
    }

    public static void postResult(ViewSelectLoginMethod viewSelectLoginMethod, int code) {
        // Static entry point used by the right-button listener; a successful override skips
        // postResultAction.
        if (PatchManager2.override(new Object[]{viewSelectLoginMethod, Integer.valueOf(code)}, null, null, true, 1359, new Class[]{ViewSelectLoginMethod.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        viewSelectLoginMethod.postResultAction(code);
    }
}
