/*
 * One click listener class serves two unrelated buttons, chosen by the action code given at
 * construction; target and payload are untyped and are cast on each click to the types that action
 * expects.
 */
package com.welbenia.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.hook.PatchManager2;

import app.patch2.LoginCallback;

public final class ActionClickListener implements View.OnClickListener{
    public final int action;
    public final Object target;
    public final Object payload;

    public ActionClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        // Only 0 is a distinct case; every other action value takes the login-dialog branch, so a
        // mismatched target or payload throws ClassCastException at click time.
        switch(action) {
            case 0:
                // target:(BaseTitleView)
                // payload:(Context)
                BaseTitleView.onBackClick((BaseTitleView) target, (Context) payload, v);
                return;
            default:
                //target:(LoginCallback)loginCallback
                //payload:(AlertDialog)alertDialog
                LoginCallback loginCallback = (LoginCallback) target;
                Dialog alertDialog =(AlertDialog)payload;
                // When the returned result is not handled, the callback receives -18008 and the
                // dialog is closed if it is still showing.
                if(!PatchManager2.invoke(new Object[]{loginCallback, alertDialog, v}, null, null, true, 1637, new Class[]{LoginCallback.class, AlertDialog.class, View.class}, Void.TYPE).handled) {
                    loginCallback.onLoginResult(-18008, null);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
                return;
        }
    }
}
