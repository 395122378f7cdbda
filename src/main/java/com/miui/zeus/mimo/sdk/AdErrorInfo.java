/*
 * Holds the code and message of a failed ad load. They are filled from a raw code and text, copied
 * from the two public fields of a MimoAdError, or left at their defaults and set later through the
 * setters.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class AdErrorInfo {
    public static final String DEFAULT_ERROR_MESSAGE = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    public static final String ERROR_MESSAGE_KEY = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    /**
     * Stays -1 when the no-argument constructor is used and no setter runs. The dispatcher reports
     * exactly that value when the server call returns no result at all.
     */
    private int errorCode = -1;
    private String errorMessage = "";

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public AdErrorInfo(int code, String msg) {
        this.errorCode = code;
        this.errorMessage = msg;
    }

    public AdErrorInfo(MimoAdError error) {
        this.errorCode = error.ERROR_CODE;
        this.errorMessage = error.ERROR_MSG;
    }

    public AdErrorInfo() {
    }


    public String getErrorMessage() {
        return errorMessage;
    }
}
