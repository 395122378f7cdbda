package com.mi.drariro.core.exception;

public class ConnectInterruptedException extends CoreException {
    public ConnectInterruptedException(int errorCode, String message) {
        super(errorCode, message);
    }
}
