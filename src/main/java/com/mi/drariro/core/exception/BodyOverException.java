package com.mi.drariro.core.exception;

public class BodyOverException extends CoreException {
    public BodyOverException(int errorCode, String message) {
        super(errorCode, message);
    }
}
