/*
 * Hands out one fluent builder per HTTP verb, plus upload and download builders, each seeded with
 * the provider held by the base builder and the given URL. The caller chains settings on the
 * returned builder and then runs it with enqueue, execute or, for the Rx variants, just.
 */
package com.mi.network.rx.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.request.BaseHttpRequestBuilder;

public class RxHttpRequestBuilder extends BaseHttpRequestBuilder {

    /**
     * Calls the superclass's no-argument constructor implicitly, so the provider is whatever that
     * constructor leaves in httpRequestProvider.
     */
    public RxHttpRequestBuilder() {

    }

    /**
     * The provider may be null; the superclass keeps it in httpRequestProvider, the field that
     * every factory method below passes on.
     */
    public RxHttpRequestBuilder(@Nullable HttpRequestProvider httpRequestProvider) {
        super(httpRequestProvider);
    }

    /**
     * 构建上传请求
     *
     * @param url 请求地址
     */
    public RxUploadHttpRequest.Builder upload(@NonNull String url) {
        // Each call creates a new builder, so headers or params set on one request never carry
        // over to the next.
        return new RxUploadHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * 构建下载请求
     *
     * @param url 请求地址
     */
    public RxDownloadHttpRequest.Builder download(@NonNull String url) {
        return new RxDownloadHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * 构建Get请求
     *
     * @param url 请求地址
     */
    public RxGetHttpRequest.Builder get(@NonNull String url) {
        return new RxGetHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * 构建Post请求
     *
     * @param url 请求地址
     */
    public RxPostHttpRequest.Builder post(@NonNull String url) {
        return new RxPostHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * 构建Put请求
     *
     * @param url 请求地址
     */
    public RxPutHttpRequest.Builder put(@NonNull String url) {
        return new RxPutHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * 构建Patch请求
     *
     * @param url 请求地址
     */
    public RxPatchHttpRequest.Builder patch(@NonNull String url) {
        return new RxPatchHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * 构建Head请求
     *
     * @param url 请求地址
     */
    public RxHeadHttpRequest.Builder head(@NonNull String url) {
        return new RxHeadHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * 构建Delete请求
     *
     * @param url 请求地址
     */
    public RxDeleteHttpRequest.Builder delete(@NonNull String url) {
        return new RxDeleteHttpRequest.Builder(httpRequestProvider, url);
    }
}
