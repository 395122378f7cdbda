/*
 * Base for request builders: holds an optional HttpRequestProvider, fixed at construction, which
 * is null when the no-argument constructor is used.
 */
package com.mi.network.http.request;

import androidx.annotation.Nullable;

import com.mi.network.http.HttpRequestProvider;

/**
 * The builder of {@link HttpRequest}.
 */
public class BaseHttpRequestBuilder {

    public final HttpRequestProvider httpRequestProvider;

    public BaseHttpRequestBuilder() {
        this.httpRequestProvider = null;
    }

    public BaseHttpRequestBuilder(@Nullable HttpRequestProvider provider) {
        this.httpRequestProvider = provider;
    }
}
