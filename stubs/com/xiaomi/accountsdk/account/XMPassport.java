// Stand-in for the vendor account SDK's XMPassport (not served): the passport server calls. It is a
// sign-in service and is not rebuilt; only the members the app's code reads.
package com.xiaomi.accountsdk.account;

public class XMPassport {

    /** The passport client's user-agent mark. */
    public static final String stringValue = "PassportSDK";
}
