package com.mi.drariro.core.exception;

public class ConnectionClosedByNetChangedException extends CoreException {
    public ConnectionClosedByNetChangedException(int errorCode, String message) {
        super(errorCode, message);
    }
}
