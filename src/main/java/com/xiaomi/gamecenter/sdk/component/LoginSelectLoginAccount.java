/*
 * LinearLayout that exposes four int ids, each fetched through PatchManager2.invoke and unboxed
 * from the result's Integer when it reports success. If the invoke fails, getGridViewId does not
 * return. getMiId, getQQId and getInfoId instead fall back to -1, so their callers must treat -1
 * as no id.
 */
package com.xiaomi.gamecenter.sdk.component;

import android.widget.LinearLayout;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public class LoginSelectLoginAccount extends LinearLayout {

    public int getGridViewId() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 536, new Class[0], Integer.TYPE);
        if (result.success) {
            return ((Integer) result.value).intValue();
        }
        throw null;
    }

    public int getMiId() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 537, new Class[0], Integer.TYPE);
        if (result.success) {
            return ((Integer) result.value).intValue();
        }
        // -1 is the shared fallback for these getters when the invoke reports no success.
        return -1;
    }

    public int getQQId() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 538, new Class[0], Integer.TYPE);
        if (result.success) {
            return ((Integer) result.value).intValue();
        }
        return -1;
    }

    public int getInfoId() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 539, new Class[0], Integer.TYPE);
        if (result.success) {
            return ((Integer) result.value).intValue();
        }
        return -1;
    }

    /**
     * Hands a null Context to LinearLayout, so only subclasses or same-package code can build one.
     */
    protected LoginSelectLoginAccount() {
        super(null);
    }
}
