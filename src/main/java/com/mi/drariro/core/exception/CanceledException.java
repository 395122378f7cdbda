package com.mi.drariro.core.exception;

public class CanceledException extends CoreException {
    public CanceledException(int errorCode, String message) {
        super(errorCode, message);
    }
}
