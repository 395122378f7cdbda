// Stand-in for the vendor account SDK's PassportHybridView (not served): the web view in which the
// account server's own pages (password recovery, sign-in risk checks) run. The account web server
// can't be had, so no page here ends a sign-in: the view loads what it is given, and
// onLoginEnd/onNeedReLogin are the hooks the pages would call, answered by the subclass.
package com.xiaomi.passport.widget;

import android.content.Context;

import com.xiaomi.passport.uicontroller.PassportBaseWebView;

public class PassportHybridView extends PassportBaseWebView {

    public PassportHybridView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    /** The page ended a sign-in with this user id and pass token; true when it was handled. */
    public boolean onLoginEnd(String userId, String passToken) {
        return false;
    }

    /** The page asks for a new sign-in; true when it was handled. */
    public boolean onNeedReLogin() {
        return false;
    }
}
