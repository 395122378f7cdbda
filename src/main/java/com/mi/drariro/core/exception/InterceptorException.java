package com.mi.drariro.core.exception;

public class InterceptorException extends CoreException {
    public InterceptorException(int errorCode, String message) {
        super(errorCode, message);
    }
}
