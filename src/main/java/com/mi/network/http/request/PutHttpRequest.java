/*
 * Builds a request that sends parameters or a custom body with the PUT method. All storage and the
 * media type default come from PostHttpRequest; only the method string passed to
 * InternalNetworking.buildBodyRequest differs. The Builder collects settings through the shared
 * TBuilder, and toRequest turns them into a PutHttpRequest.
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
 * @description: RESTful 风格的PUT请求：不存在时，创建资源；
 * 用于全部更新的资源修改
 *
 * 幂等：参考：{@link PostHttpRequest}  使用put的API接口是幂等的。
 */
public class PutHttpRequest extends PostHttpRequest {

    /**
     * Accepts any PostHttpRequest.TBuilder. The superclass constructor copies requestBody and
     * copies mediaType, defaulting it when it is null or empty.
     */
    public PutHttpRequest(TBuilder<?, ?> builder) {
        super(builder);
    }

    @Override
    public void addRequestParams(@NonNull Request.Builder builder, @NonNull HashMap<String, Object> params) {
        // mediaType is already defaulted by the constructor, so this call never passes a null or
        // empty media type.
        InternalNetworking.buildBodyRequest(builder, "PUT", params, requestBody, mediaType);
    }

    /**
     * T is bound to PutHttpRequest.Builder, so the inherited setters return this type and the
     * unchecked casts in TBuilder hold.
     */
    public static class Builder extends PostHttpRequest.TBuilder<PutHttpRequest.Builder, PutHttpRequest>{

        public Builder(@NonNull HttpRequestProvider httpRequestProvider,
                       @NonNull String url) {
            super(httpRequestProvider, url);
        }

        @Override
        public PutHttpRequest toRequest() {
            // Each call creates a new request whose mediaType and requestBody are copied from the
            // builder's state at that moment.
            return new PutHttpRequest(this);
        }

        /**
         * This and each override after it only forwards to the superclass without adding
         * behaviour.
         */
        @Override
        public PutHttpRequest.Builder setClient(OkHttpClient client) {
            return super.setClient(client);
        }

        @Override
        public PutHttpRequest.Builder setConverterFactory(HttpResponseConverter.Factory factory) {
            return super.setConverterFactory(factory);
        }

        @Override
        public PutHttpRequest.Builder setInterceptor(HttpRequestInterceptor interceptor) {
            return super.setInterceptor(interceptor);
        }

        @Override
        public PutHttpRequest.Builder setMediaType(String mediaType) {
            return super.setMediaType(mediaType);
        }

        @Override
        public PutHttpRequest.Builder setRequestBody(RequestBody requestBody) {
            return super.setRequestBody(requestBody);
        }

        @Override
        public PutHttpRequest.Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        @Override
        public PutHttpRequest.Builder addHeader(String key, Object value) {
            return super.addHeader(key, value);
        }

        @Override
        public PutHttpRequest.Builder addParams(String key, Object value) {
            return super.addParams(key, value);
        }

        @Override
        public PutHttpRequest.Builder addPathParams(String key, Object value) {
            return super.addPathParams(key, value);
        }

        @Override
        public PutHttpRequest.Builder addHeader(HashMap<String, Object> headers) {
            return super.addHeader(headers);
        }

        @Override
        public PutHttpRequest.Builder addParams(HashMap<String, Object> params) {
            return super.addParams(params);
        }

        @Override
        public PutHttpRequest.Builder addPathParams(HashMap<String, Object> pathParams) {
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
