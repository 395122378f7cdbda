/*
 * IOException that carries an int error code with its message, so it can travel through
 * I/O-throwing paths while keeping a numeric code.
 */
package com.mi.network.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * 网络响应异常
 */
@SuppressWarnings("unused")
public class NetResponseException extends IOException {
    private final int code;

    public NetResponseException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    @NonNull
    @Override
    public String toString() {
        String clsName = getClass().getSimpleName();
        String msg = getLocalizedMessage();
        // Integer.MIN_VALUE means "no code": the output drops the code and, with an empty message,
        // falls back to the full class name.
        if (code == Integer.MIN_VALUE) {
            return msg != null && msg.length() > 0 ? clsName + ":msg=" + msg : getClass().getName();
        }
        // Uses the simple class name, so subclasses print their own name; for example code -1004
        // with message "timeout" gives "NetResponseException:code=-1004,msg=timeout".
        return msg != null && msg.length() > 0
                ? (clsName + ":code=" + code + ",msg=" + msg)
                : (clsName + ":code=" + code);
    }
}
