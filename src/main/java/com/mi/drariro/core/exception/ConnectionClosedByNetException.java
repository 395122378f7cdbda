package com.mi.drariro.core.exception;

public class ConnectionClosedByNetException extends CoreException {
    public ConnectionClosedByNetException(int errorCode, String message) {
        super(errorCode, message);
    }
}
