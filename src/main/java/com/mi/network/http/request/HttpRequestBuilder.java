/*
 * Entry point that hands out one typed builder per HTTP method or transfer kind, each created with
 * the given url and the inherited httpRequestProvider field. Nothing is sent until enqueue or
 * execute is called on the returned builder. A fresh builder is returned on every call, so header,
 * path and param maps are never shared between builders.
 */
package com.mi.network.http.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.network.http.HttpRequestProvider;

public class HttpRequestBuilder extends BaseHttpRequestBuilder {

    public HttpRequestBuilder() {
    }

    /**
     * The provider may be null; in HttpRequest a null provider means headers, params, client,
     * converter factory and interceptor fall back to InternalNetworking's global settings.
     */
    public HttpRequestBuilder(@Nullable HttpRequestProvider httpRequestProvider) {
        super(httpRequestProvider);
    }

    /**
     * get request
     * */
    public GetHttpRequest.Builder get(@NonNull String url) {
        return new GetHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * post request
     * */
    public PostHttpRequest.Builder post(@NonNull String url) {
        return new PostHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * put request
     * */
    public PutHttpRequest.Builder put(@NonNull String url) {
        return new PutHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * delete request
     * */
    public DeleteHttpRequest.Builder delete(@NonNull String url) {
        return new DeleteHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * download
     * */
    public DownloadHttpRequest.Builder download(@NonNull String url) {
        return new DownloadHttpRequest.Builder(httpRequestProvider, url);
    }

    /** upload
     * */
    public UploadHttpRequest.Builder upload(@NonNull String url) {
        return new UploadHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * patch request
     * */
    public PatchHttpRequest.Builder patch(@NonNull String url) {
        return new PatchHttpRequest.Builder(httpRequestProvider, url);
    }

    /**
     * head request
     * */
    public HeadHttpRequest.Builder head(@NonNull String url) {
        // The returned builder produces HeadHttpRequest, whose requests pass "HEAD" to
        // InternalNetworking.buildUrlRequest.
        return new HeadHttpRequest.Builder(httpRequestProvider, url);
    }
}
