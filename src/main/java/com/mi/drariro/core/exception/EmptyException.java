package com.mi.drariro.core.exception;

/**
 * Stands for "no error" where a disconnect needs an exception object: code 0, empty message.
 */
public class EmptyException extends CoreException {
    public EmptyException() {
        super(0, "");
    }
}
