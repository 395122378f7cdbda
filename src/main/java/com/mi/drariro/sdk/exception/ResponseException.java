package com.mi.drariro.sdk.exception;

import java.io.IOException;

/**
 * Failure of a long-link call as its caller sees it: the error code and message of the call.
 */
public class ResponseException extends IOException {
    private final int errorCode;

    public ResponseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
