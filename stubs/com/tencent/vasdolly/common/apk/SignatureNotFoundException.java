/*
 * Stand-in for VasDolly's SignatureNotFoundException (com.tencent.vasdolly:common, not served by
 * any registry): thrown when an APK has no usable APK Signing Block.
 */
package com.tencent.vasdolly.common.apk;

public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }

    public SignatureNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
