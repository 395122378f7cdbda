/*
 * Abstract base for the pages MiActivity hosts; subclasses implement the resume, configuration,
 * activity-result, key and release hooks that MiActivity forwards. The base getters return null or
 * zero, and reportResult only passes its arguments to PatchManager2.proxy.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import app.hook.PatchManager2;

public abstract class MiLayout extends RelativeLayout {

    protected MiLayout() {
        super(null);
    }

    public abstract void onResume();

    public abstract void onConfigChanged();

    public abstract void handleActivityResult(int requestCode,
            int resultCode, Intent data);

    /**
     * Returning true makes MiActivity consume the key without its default handling.
     */
    @Override
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract void release();

    public Intent getIntent() {
        return null;
    }

    /**
     * MiActivity.onDestroy calls this to decide whether to restart the login page; the base
     * returns null.
     */
    public ActionTransfor.DataAction getDataAction() {
        return null;
    }

    public static int getScreenHeight() {
        return 0;
    }

    public static int getScreenWidth() {
        return 0;
    }

    public static float getdensity() {
        return 0.0F;
    }

    public final void reportResult(ActionTransfor.ActionResult result, int code) {
        PatchManager2.proxy(new Object[]{result, new Integer(code)}, this, null, false, 1166, new Class[]{ActionTransfor.ActionResult.class, Integer.TYPE}, Void.TYPE);
    }

    /**
     * The context must be an Activity; it is finished with no transition animation.
     */
    public static void finishActivity(Context context) {
        if (PatchManager2.proxy(new Object[]{context}, null, null, true, 1177, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ((Activity)context).finish();
        ((Activity)context).overridePendingTransition(0, 0);
    }

    public static final int defaultValue = 0;
}
