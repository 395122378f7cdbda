// Stand-in for the vendor account SDK's FidNonceHelper (not served): the version of the device nonce
// format.
package com.xiaomi.accountsdk.utils;

public final class FidNonceHelper {
    public static final int version = 1;

    private FidNonceHelper() {
    }
}
