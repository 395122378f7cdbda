package com.mi.network.http;

/**
 * The callback on UI thread.
 *
 * @param <T> 请求的实体
 */
public interface OnUiHttpListener<T> extends OnHttpListener<T> {
}
