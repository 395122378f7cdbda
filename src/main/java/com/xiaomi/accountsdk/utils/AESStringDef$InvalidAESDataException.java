/*
 * Checked exception whose only state is the detail message it is given.
 */
package com.xiaomi.accountsdk.utils;

class AESStringDef$InvalidAESDataException extends Exception {
    public AESStringDef$InvalidAESDataException(String detailMessage) {
        super(detailMessage);
    }
}
