package com.mi.drariro.core.exception;

public class ConnectionClosedByShortException extends CoreException {
    public ConnectionClosedByShortException(int errorCode, String message) {
        super(errorCode, message);
    }
}
