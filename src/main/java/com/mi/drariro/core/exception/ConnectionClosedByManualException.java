package com.mi.drariro.core.exception;

public class ConnectionClosedByManualException extends CoreException {
    public ConnectionClosedByManualException(int errorCode, String message) {
        super(errorCode, message);
    }
}
