package com.mi.drariro.core.exception;

import java.io.IOException;

/**
 * Failure of the long-link core: a negative error code (-1001 to -1025) and a message. It is an
 * IOException so that interceptors can throw it through their chain.
 */
public class CoreException extends IOException {
    private final int errorCode;

    public CoreException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
