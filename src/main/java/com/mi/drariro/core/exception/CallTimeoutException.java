package com.mi.drariro.core.exception;

public class CallTimeoutException extends CoreException {
    public CallTimeoutException(int errorCode, String message) {
        super(errorCode, message);
    }
}
