// Stand-in for the vendor account SDK's FidNonce.Type (not served), under the name the callers use:
// where a device nonce is used.
package com.xiaomi.accountsdk.utils;

public enum FidNonce$Type {
    NATIVE,
    WEB_VIEW
}
