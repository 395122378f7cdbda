/*
 * Defines the HEAD variant. HeadHttpRequest inherits from GetHttpRequest and differs only in
 * passing "HEAD" instead of "GET" to InternalNetworking.buildUrlRequest. URL building, header
 * merging, client choice and response parsing all come from HttpRequest. Its Builder extends
 * HttpRequest.Builder directly rather than GetHttpRequest.Builder. Each setter is therefore
 * overridden again to return HeadHttpRequest.Builder for chaining, and toRequest yields a
 * HeadHttpRequest.
 */
package com.mi.network.http.request;

import androidx.annotation.NonNull;

import com.mi.network.data.DataType;
import com.mi.network.exception.NetResponseException;
import com.mi.network.http.HttpRequestInterceptor;
import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.OnHttpListener;
import com.mi.network.internal.InternalNetworking;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * desc : http HEAD request.
 */
public class HeadHttpRequest extends GetHttpRequest {

    public HeadHttpRequest(HttpRequest.Builder<?, ?> builder) {
        super(builder);
    }

    /**
     * Replaces the inherited GET behaviour; without this override the request would be built with
     * "GET". It runs inside createRequest once headers and merged params are final.
     */
    @Override
    public void addRequestParams(@NonNull Request.Builder builder, @NonNull HashMap<String, Object> params) {
        InternalNetworking.buildUrlRequest(builder, "HEAD",params);
    }
    public static class Builder extends HttpRequest.Builder<HeadHttpRequest.Builder, HeadHttpRequest> {

        public Builder(HttpRequestProvider httpRequestProvider, String url) {
            super(httpRequestProvider, url);
        }

        @Override
        public HeadHttpRequest.Builder setClient(OkHttpClient client) {
            return super.setClient(client);
        }

        @Override
        public HeadHttpRequest.Builder setConverterFactory(HttpResponseConverter.Factory factory) {
            return super.setConverterFactory(factory);
        }

        @Override
        public HeadHttpRequest.Builder setInterceptor(HttpRequestInterceptor interceptor) {
            return super.setInterceptor(interceptor);
        }

        @Override
        public HeadHttpRequest.Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        /**
         * Every enqueue or execute on this builder goes through here and creates a new
         * HeadHttpRequest. Asking parseResponse for Headers or Response as the target type gives
         * the result without reading a body.
         */
        @Override
        public HeadHttpRequest toRequest() {
            return new HeadHttpRequest(this);
        }

        @Override
        public HeadHttpRequest.Builder addHeader(String key, Object value) {
            return super.addHeader(key, value);
        }

        @Override
        public HeadHttpRequest.Builder addParams(String key, Object value) {
            return super.addParams(key, value);
        }

        @Override
        public HeadHttpRequest.Builder addPathParams(String key, Object value) {
            return super.addPathParams(key, value);
        }

        @Override
        public HeadHttpRequest.Builder addHeader(HashMap<String, Object> params) {
            return super.addHeader(params);
        }

        @Override
        public HeadHttpRequest.Builder addParams(HashMap<String, Object> params) {
            return super.addParams(params);
        }

        @Override
        public HeadHttpRequest.Builder addPathParams(HashMap<String, Object> params) {
            return super.addPathParams(params);
        }

        @Override
        public <ENTITY> void enqueue(OnHttpListener<ENTITY> onHttpListener) {
            super.enqueue(onHttpListener);
        }

        /**
         * Synchronous path: the calling thread waits for the call, and the result type is chosen
         * by type exactly as in HttpRequest.parseResponse.
         */
        @Override
        public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> type) throws NetResponseException {
            return super.execute(type);
        }
    }
}
