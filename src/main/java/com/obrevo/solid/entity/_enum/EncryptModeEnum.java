package com.obrevo.solid.entity._enum;

/**
 * How ENCUtils builds the AES key from the method key and the SDK's AES key.
 */
public enum EncryptModeEnum {
    ONLY_AESKEY,
    ONLY_METHODKEY,
    METHODKEY_AESKEY,
    METHODKEY_AESKEY_MD5,
    AESKEY_METHODKEY,
    AESKEY_METHODKEY_MD5
}
