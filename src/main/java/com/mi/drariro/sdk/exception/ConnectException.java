package com.mi.drariro.sdk.exception;

import com.mi.drariro.core.exception.CoreException;

public class ConnectException extends CoreException {
    public ConnectException(int errorCode, String message) {
        super(errorCode, message);
    }
}
