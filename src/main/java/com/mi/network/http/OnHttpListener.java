package com.mi.network.http;

import androidx.annotation.NonNull;

import com.mi.network.exception.NetResponseException;

/**
 * 请求回调
 *
 * @param <T> 请求的实体
 */
public interface OnHttpListener<T> {

    /**
     * 网络请求失败
     *
     * @param error 请求错误信息
     */
    void onFailure(@NonNull NetResponseException error);

    /**
     * 网络请求响应
     *
     * @param data 请求的实体
     */
    void onResponse(@NonNull T data);
}
