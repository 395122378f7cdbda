/*
 * Immutable pair of a value and an Error, built through success, failure or ofResult. isSuccess
 * requires a non-null value and a null error, so success(null), or ofResult with both set, counts
 * as failure.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class Result2<T> {
    private final T value;
    private final Error error;

    private Result2(T value) {
        this.value = value;
        this.error = null;
    }

    private Result2(Error error) {
        this.value = null;
        this.error = error;
    }

    public static <T> Result2<T> ofResult(T value, Error error) {
        return new Result2<>(value, error);
    }

    public static <T> Result2<T> success(T value) {
        return new Result2<>(value);
    }

    public static <T> Result2<T> failure(Error error) {
        return new Result2<>(error);
    }

    private Result2(T value, Error error) {
        this.value = value;
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public Error getError() {
        return error;
    }

    public boolean isSuccess() {
        return value != null && error == null;
    }
}
