/*
 * Login layout whose methods pass their arguments to PatchManager2.invoke and use its result when
 * it reports success. Without success, getChangeAccountBtnId never returns a value, and
 * setUserName returns normally only for an empty or null name.
 */
package com.xiaomi.gamecenter.sdk.component;

import android.text.TextUtils;
import android.widget.LinearLayout;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public class LoginSelectAccount extends LinearLayout {

    public int getChangeAccountBtnId() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 534, new Class[0], Integer.TYPE);
        if (result.success) {
            return ((Integer) result.value).intValue();
        }
        throw null;
    }

    public void setUserName(String userName) {
        InvokeResult result = PatchManager2.invoke(new Object[]{userName}, this, null, false, 533, new Class[]{String.class}, Void.TYPE);
        // TextUtils.isEmpty treats null and "" alike, so a failed invoke is tolerated only when
        // there is no name to set.
        if (!result.success && !TextUtils.isEmpty(userName)) {
            throw null;
        }
    }

    /**
     * Passes a null Context to LinearLayout. Only subclasses or same-package code can call it.
     */
    protected LoginSelectAccount() {
        super(null);
    }
}
