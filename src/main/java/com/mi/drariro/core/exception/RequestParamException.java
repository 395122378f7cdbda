package com.mi.drariro.core.exception;

public class RequestParamException extends CoreException {
    public RequestParamException(int errorCode, String message) {
        super(errorCode, message);
    }
}
