// Stand-in for the vendor account SDK's ErrorHandleInfo (not served): how the client shows an
// error that the account server passed through. A message is shown as a toast; an error with no
// message is only logged.
package com.xiaomi.accountsdk.account.serverpassthrougherror.data;

import android.app.Activity;
import android.text.TextUtils;

public class ErrorHandleInfo {

    /** How the error is shown. */
    public enum Type {
        NONE, TOAST, DIALOG
    }

    public final Type a_5;
    public final int code;
    public final String c;

    public ErrorHandleInfo(Activity activity, PassThroughErrorInfo info) {
        this.code = info != null ? info.code : 0;
        this.c = info != null ? info.message : null;
        this.a_5 = TextUtils.isEmpty(c) ? Type.NONE : Type.TOAST;
    }

    @Override
    public String toString() {
        return "ErrorHandleInfo{type=" + a_5 + ", code=" + code + ", message=" + c + "}";
    }
}
