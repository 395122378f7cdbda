package com.mi.drariro.sdk.exception;

import com.mi.drariro.core.exception.CoreException;

public class ConnectTimeoutException extends CoreException {
    public ConnectTimeoutException(int errorCode, String message) {
        super(errorCode, message);
    }
}
