/*
 * Defines the GET variant of HttpRequest. The base class resolves the URL, headers, client and
 * response parsing. This subclass only decides how the merged parameters are applied: it passes
 * them, with the method name "GET", to InternalNetworking.buildUrlRequest. Its nested Builder adds
 * no state. Each override calls the base method and narrows the return type, so chained calls keep
 * the GetHttpRequest.Builder type. toRequest creates the GetHttpRequest that enqueue and execute
 * then run.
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
 * desc : http GET request.
 */
public class GetHttpRequest extends HttpRequest {

    public GetHttpRequest(HttpRequest.Builder<?, ?> builder) {
        super(builder);
    }

    /**
     * Called from createRequest after the provider or common params have been merged and the
     * interceptor has seen them, so params already holds the final key-value pairs to apply.
     */
    @Override
    public void addRequestParams(@NonNull Request.Builder builder, @NonNull HashMap<String, Object> params) {
        InternalNetworking.buildUrlRequest(builder, "GET", params);
    }

    public static class Builder extends HttpRequest.Builder<GetHttpRequest.Builder, GetHttpRequest> {

        public Builder(HttpRequestProvider httpRequestProvider, String url) {
            super(httpRequestProvider, url);
        }

        @Override
        public GetHttpRequest.Builder setClient(OkHttpClient client) {
            return super.setClient(client);
        }

        @Override
        public GetHttpRequest.Builder setConverterFactory(HttpResponseConverter.Factory factory) {
            return super.setConverterFactory(factory);
        }

        @Override
        public GetHttpRequest.Builder setInterceptor(HttpRequestInterceptor interceptor) {
            return super.setInterceptor(interceptor);
        }

        @Override
        public GetHttpRequest.Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        /**
         * The base builder's enqueue and execute both call this, so every call builds a fresh
         * GetHttpRequest that shares this builder's header, path and param maps by reference.
         */
        @Override
        public GetHttpRequest toRequest() {
            return new GetHttpRequest(this);
        }

        @Override
        public GetHttpRequest.Builder addHeader(String key, Object value) {
            return super.addHeader(key, value);
        }

        @Override
        public GetHttpRequest.Builder addParams(String key, Object value) {
            return super.addParams(key, value);
        }

        @Override
        public GetHttpRequest.Builder addPathParams(String key, Object value) {
            return super.addPathParams(key, value);
        }

        @Override
        public GetHttpRequest.Builder addHeader(HashMap<String, Object> params) {
            return super.addHeader(params);
        }

        @Override
        public GetHttpRequest.Builder addParams(HashMap<String, Object> params) {
            return super.addParams(params);
        }

        @Override
        public GetHttpRequest.Builder addPathParams(HashMap<String, Object> params) {
            return super.addPathParams(params);
        }

        @Override
        public <ENTITY> void enqueue(OnHttpListener<ENTITY> onHttpListener) {
            super.enqueue(onHttpListener);
        }

        /**
         * Blocks the calling thread until the response has been parsed into the type described by
         * type; failures arrive as NetResponseException rather than through a listener.
         */
        @Override
        public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> type) throws NetResponseException {
            return super.execute(type);
        }
    }
}
