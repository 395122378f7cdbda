// Stand-in for the vendor account SDK's PassThroughErrorInfo (not served): an error that the
// account server asks the client to show as it is.
package com.xiaomi.accountsdk.account.serverpassthrougherror.data;

public class PassThroughErrorInfo {
    public final int code;
    public final String message;

    public PassThroughErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
