package com.xiaomi.gamecenter.sdk.ui.actlayout;

import android.app.AlertDialog;
import android.content.Intent;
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

/**
 * Login method chooser; the back key asks for confirmation before the flow is reported as failed.
 */
public class ViewSelectLoginMethod extends MiLayout implements View.OnClickListener {
    /**
     * Time in ms of the last accepted click; zero or less means no click accepted yet.
     */
    public long lastClickTime;

    public final void onResume() {
    }

    public final void release() {
    }

    public final void onConfigChanged() {
    }

    public final void handleActivityResult(int i, int i2, Intent intent) {
    }

    /**
     * Always reports ACTION_FAIL with the given code before closing the activity.
     */
    public final void postResultAction(int i) {
        if (PatchManager2.override(new Object[]{i}, this, null, false, 1355, new Class[]{Integer.TYPE}, Void.TYPE).success) {
            return;
        }

        Logger2.errorWithTag("MiGameSDK", "ViewSelectLoginMethod postResultAction:" + i);
        reportResult(ActionTransfor.ActionResult.ACTION_FAIL, i);
        finishActivity(getContext());
    }

    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        InvokeResult result = PatchManager2.override(new Object[]{Integer.valueOf(i), keyEvent}, this, null, false, 1356, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.success) {
            return ((Boolean) result.value).booleanValue();
        }
        // Only key code 4 (back) is consumed; every other key returns false.
        if (i != 4) {
            return false;
        }
        Logger2.errorWithTag("MiGameSDK", "ViewSelectLoginMethod keyEvent back");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(ResourceLookup.getLayoutId(getContext(), "mio_dialog_cancel_login"), null);
        Button button2 = (Button) inflate.findViewById(ResourceLookup.getViewId(getContext(), "btn_close"));
        Button button3 = (Button) inflate.findViewById(ResourceLookup.getViewId(getContext(), "btn_left"));
        Button button4 = (Button) inflate.findViewById(ResourceLookup.getViewId(getContext(), "btn_right"));
        AlertDialog create = builder.create();
        // The dialog is shown before its window content is replaced; setting the content first
        // would be overwritten by the alert's own layout when shown.
        create.show();
        create.getWindow().setContentView(inflate);
        // 17 is Gravity.CENTER.
        create.getWindow().setGravity(17);
        // Only the three buttons can close the dialog, so a choice is always made explicitly.
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
        button3.setOnClickListener(new DialogDismissListener(create));
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (PatchManager2.override(new Object[]{view}, this, null, false, 1361, new Class[]{View.class}, Void.TYPE).success) {
                    return;
                }
                create.dismiss();
                // The right button confirms cancel and reports result code 11.
                postResult(ViewSelectLoginMethod.this, 11);
            }
        });
        button2.setOnClickListener(new DialogCloseListener(create));
        return true;
    }

    public final void onClick(View view) {
        if (PatchManager2.override(new Object[]{view}, this, null, false, 1357, new Class[]{View.class}, Void.TYPE).success) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Debounce: clicks at 1000 and 1300 ms accept only the first, since 300 < 500.
        if (this.lastClickTime <= 0 || currentTimeMillis - this.lastClickTime >= 500) {
            this.lastClickTime = currentTimeMillis;
            view.getId();
            // No click target is handled here; this path always throws a NullPointerException.
            throw null;
        }
    }

    /**
     * Static entry point, so the override is checked with no instance and the static flag set.
     */
    public static void postResult(ViewSelectLoginMethod viewSelectLoginMethod, int i) {
        if (PatchManager2.override(new Object[]{viewSelectLoginMethod, Integer.valueOf(i)}, null, null, true, 1359, new Class[]{ViewSelectLoginMethod.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        viewSelectLoginMethod.postResultAction(i);
    }
}
