package com.obrevo.solid.entity._enum;

import android.util.Base64;

/**
 * The android.util.Base64 flags used for each kind of AES text (ENCUtils).
 */
public enum Base64ModeEnum {
    /** Text decrypted from the PaaS server's answers. */
    DECRYPT_DATA_FROM_PAAS(Base64.DEFAULT),
    /** Parameters encrypted for a request to the PaaS server. */
    SEND_PARAMS_TO_PAAS(Base64.NO_WRAP),
    /** Text encrypted and decrypted on this device only. */
    LOCAL_ENCRYPT_DECRYPT(Base64.NO_WRAP);

    public final int mode;

    Base64ModeEnum(int mode) {
        this.mode = mode;
    }
}
