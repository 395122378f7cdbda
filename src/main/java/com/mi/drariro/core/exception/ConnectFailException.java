package com.mi.drariro.core.exception;

public class ConnectFailException extends CoreException {
    public ConnectFailException(int errorCode, String message) {
        super(errorCode, message);
    }
}
