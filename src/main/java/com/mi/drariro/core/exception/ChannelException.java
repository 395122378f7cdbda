package com.mi.drariro.core.exception;

public class ChannelException extends CoreException {
    public ChannelException(int errorCode, String message) {
        super(errorCode, message);
    }
}
