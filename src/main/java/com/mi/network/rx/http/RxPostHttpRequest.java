/*
 * Models a POST request that can also be consumed as an RxJava Observable. The nested Builder
 * gathers settings through PostHttpRequest.TBuilder, and toRequest produces an RxPostHttpRequest
 * from them. just wraps that request with the requested DataType in an HttpRequestObservable.
 * enqueue and execute pass through to the base builder's own implementations.
 */
package com.mi.network.rx.http;

import androidx.annotation.NonNull;

import com.mi.network.data.DataType;
import com.mi.network.exception.NetResponseException;
import com.mi.network.http.HttpRequestInterceptor;
import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.OnHttpListener;
import com.mi.network.http.request.PostHttpRequest;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class RxPostHttpRequest extends PostHttpRequest implements HttpObservable {

    public RxPostHttpRequest(Builder builder) {
        super(builder);
    }

    /**
     * {@link HttpObservable#just(DataType)}
     */
    @Override
    public <ENTITY> Observable<ENTITY> just(DataType<ENTITY> clz) {
        // A new HttpRequestObservable is created on each call, pairing this request with the
        // DataType that fixes the type of the emitted items.
        return new HttpRequestObservable<>(this, clz);
    }

    /**
     * The self-type parameter Builder lets inherited setters return this subclass, and
     * RxPostHttpRequest is the request type that toRequest must yield.
     */
    public static class Builder extends PostHttpRequest.TBuilder<Builder, RxPostHttpRequest> implements HttpObservable {

        public Builder(HttpRequestProvider provider, String url) {
            super(provider, url);
        }

        /**
         * The overrides from here down add no behaviour; they delegate to the superclass and
         * narrow the declared return type so chaining stays on this Builder.
         */
        @Override
        public Builder setClient(OkHttpClient client) {
            return super.setClient(client);
        }

        @Override
        public Builder setConverterFactory(HttpResponseConverter.Factory factory) {
            return super.setConverterFactory(factory);
        }

        @Override
        public Builder setInterceptor(HttpRequestInterceptor interceptor) {
            return super.setInterceptor(interceptor);
        }

        @Override
        public Builder setMediaType(String mediaType) {
            return super.setMediaType(mediaType);
        }

        @Override
        public Builder setRequestBody(RequestBody body) {
            return super.setRequestBody(body);
        }

        @Override
        public Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        @Override
        public RxPostHttpRequest toRequest() {
            // A new request object is constructed on every call.
            return new RxPostHttpRequest(this);
        }

        @Override
        public Builder addHeader(String key, Object value) {
            return super.addHeader(key, value);
        }

        @Override
        public Builder addParams(String key, Object value) {
            return super.addParams(key, value);
        }

        @Override
        public Builder addPathParams(String key, Object value) {
            return super.addPathParams(key, value);
        }

        @Override
        public Builder addHeader(HashMap<String, Object> headers) {
            return super.addHeader(headers);
        }

        @Override
        public Builder addParams(HashMap<String, Object> params) {
            return super.addParams(params);
        }

        @Override
        public Builder addPathParams(HashMap<String, Object> pathParams) {
            return super.addPathParams(pathParams);
        }

        @Override
        public <ENTITY> void enqueue(OnHttpListener<ENTITY> listener) {
            super.enqueue(listener);
        }

        @Override
        public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> clz) throws NetResponseException {
            // Any NetResponseException thrown by the inherited execute passes to the caller
            // unchanged.
            return super.execute(clz);
        }

        @Override
        public <ENTITY> Observable<ENTITY> just(DataType<ENTITY> clz) {
            // Constructs the observable directly from a newly built request instead of calling
            // that request's own just; both paths yield an HttpRequestObservable, and each call
            // builds a separate request.
            return new HttpRequestObservable<>(toRequest(), clz);
        }
    }
}
