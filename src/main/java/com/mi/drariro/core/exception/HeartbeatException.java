package com.mi.drariro.core.exception;

public class HeartbeatException extends CoreException {
    public HeartbeatException(int errorCode, String message) {
        super(errorCode, message);
    }
}
