/*
 * Builds a request that sends its parameters, or a caller-supplied body, with the PATCH method.
 * Storage of the body and media type, and the media type default, all come from PostHttpRequest.
 * The only difference is the method string handed to InternalNetworking.buildBodyRequest. The
 * nested Builder gathers headers, params and body settings through the shared TBuilder, and
 * toRequest turns them into a PatchHttpRequest.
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
import okhttp3.RequestBody;

/**
 * @description: RESTful 风格的PATCH请求：只更新某个元素或属性的局部信息；
 * 用于部分更新的资源修改
 *
 * 参考：{@link PostHttpRequest}
 */
public class PatchHttpRequest extends PostHttpRequest {

    /**
     * Takes any PostHttpRequest.TBuilder. The superclass constructor copies mediaType and
     * requestBody from that builder and replaces a null or empty media type with the default.
     */
    public PatchHttpRequest(TBuilder<?, ?> builder) {
        super(builder);
    }

    @Override
    public void addRequestParams(@NonNull Request.Builder builder, @NonNull HashMap<String, Object> params) {
        // This is the same call as the POST version with only the method string changed.
        // requestBody and mediaType are the final fields filled by the superclass constructor, so
        // mediaType is never null or empty here.
        InternalNetworking.buildBodyRequest(builder, "PATCH", params, requestBody, mediaType);
    }

    /**
     * Binding T to this Builder keeps the inherited unchecked (T) casts valid, so every chained
     * setter returns PatchHttpRequest.Builder.
     */
    public static class Builder extends PostHttpRequest.TBuilder<PatchHttpRequest.Builder, PatchHttpRequest>{

        public Builder(@NonNull HttpRequestProvider httpRequestProvider,
                       @NonNull String url) {
            super(httpRequestProvider, url);
        }

        @Override
        public PatchHttpRequest toRequest() {
            // The constructor copies mediaType and requestBody at this moment, so setter calls
            // made on the builder afterwards do not change those fields of a request already
            // created.
            return new PatchHttpRequest(this);
        }

        /**
         * This and each override below only delegates to the superclass and adds no behaviour; it
         * restates the concrete return type for callers.
         */
        @Override
        public PatchHttpRequest.Builder setClient(OkHttpClient client) {
            return super.setClient(client);
        }

        @Override
        public PatchHttpRequest.Builder setConverterFactory(HttpResponseConverter.Factory factory) {
            return super.setConverterFactory(factory);
        }

        @Override
        public PatchHttpRequest.Builder setInterceptor(HttpRequestInterceptor interceptor) {
            return super.setInterceptor(interceptor);
        }

        @Override
        public PatchHttpRequest.Builder setMediaType(String mediaType) {
            return super.setMediaType(mediaType);
        }

        @Override
        public PatchHttpRequest.Builder setRequestBody(RequestBody requestBody) {
            return super.setRequestBody(requestBody);
        }

        @Override
        public PatchHttpRequest.Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        @Override
        public PatchHttpRequest.Builder addHeader(String key, Object value) {
            return super.addHeader(key, value);
        }

        @Override
        public PatchHttpRequest.Builder addParams(String key, Object value) {
            return super.addParams(key, value);
        }

        @Override
        public PatchHttpRequest.Builder addPathParams(String key, Object value) {
            return super.addPathParams(key, value);
        }

        @Override
        public PatchHttpRequest.Builder addHeader(HashMap<String, Object> headers) {
            return super.addHeader(headers);
        }

        @Override
        public PatchHttpRequest.Builder addParams(HashMap<String, Object> params) {
            return super.addParams(params);
        }

        @Override
        public PatchHttpRequest.Builder addPathParams(HashMap<String, Object> pathParams) {
            return super.addPathParams(pathParams);
        }

        @Override
        public <ENTITY> void enqueue(OnHttpListener<ENTITY> listener) {
            super.enqueue(listener);
        }

        @Override
        public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> dataType) throws NetResponseException {
            return super.execute(dataType);
        }
    }
}
