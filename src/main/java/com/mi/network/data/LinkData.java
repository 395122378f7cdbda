/*
 * Holder pairing an int business code with a nullable payload of type T; bizCode is 0 and data is
 * null until the setters run.
 */
package com.mi.network.data;

import androidx.annotation.Nullable;

@SuppressWarnings({"unchecked", "unused"})
public class LinkData<T> {
    private int bizCode;
    @Nullable
    private T data;

    public int getBizCode() {
        return bizCode;
    }

    @Nullable
    public T getData() {
        return data;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public void setData(@Nullable T data) {
        this.data = data;
    }
}
