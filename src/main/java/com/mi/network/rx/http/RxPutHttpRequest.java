/*
 * Models a PUT request that can be run as an RxJava Observable as well as through the enqueue and
 * execute paths it inherits. The nested Builder takes body, media type, headers and params through
 * the POST builder base and turns them into an RxPutHttpRequest via toRequest. Calling just on the
 * builder builds a request first and then delegates to that request's just, which wraps it in an
 * HttpRequestObservable.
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
import com.mi.network.http.request.PutHttpRequest;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class RxPutHttpRequest extends PutHttpRequest implements HttpObservable {

    public RxPutHttpRequest(Builder builder) {
        super(builder);
    }

    /**
     * {@link HttpObservable#just(DataType)}
     */
    @Override
    public <ENTITY> Observable<ENTITY> just(DataType<ENTITY> clz) {
        // Creates a new HttpRequestObservable on every call; the DataType argument sets the type
        // of the items it emits.
        return new HttpRequestObservable<>(this, clz);
    }

    /**
     * Extends PostHttpRequest.TBuilder rather than a PUT-specific builder, so it offers the same
     * body settings as the POST and PATCH builders.
     */
    public static class Builder extends PostHttpRequest.TBuilder<Builder, RxPutHttpRequest> implements HttpObservable {

        public Builder(HttpRequestProvider provider, String url) {
            super(provider, url);
        }

        /**
         * Like every override in this Builder, it only delegates to the superclass while declaring
         * Builder as the return type for chaining.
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
        public RxPutHttpRequest toRequest() {
            // Each call constructs a new request object.
            return new RxPutHttpRequest(this);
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
            return super.execute(clz);
        }

        @Override
        public <ENTITY> Observable<ENTITY> just(DataType<ENTITY> clz) {
            // Builds a new request on each call and returns that request's Observable, so two
            // calls give two Observables over separate request objects.
            return toRequest().just(clz);
        }
    }
}
