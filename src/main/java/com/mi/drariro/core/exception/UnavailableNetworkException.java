package com.mi.drariro.core.exception;

public class UnavailableNetworkException extends CoreException {
    public UnavailableNetworkException(int errorCode, String message) {
        super(errorCode, message);
    }
}
