/*
 * Models a PATCH request that can also be run as an RxJava Observable. Its nested Builder collects
 * client, converter, interceptor, body, headers and params through the POST builder base, and
 * toRequest turns that state into an RxPatchHttpRequest. From the builder, just first builds the
 * request and then asks it for an HttpRequestObservable typed by the given DataType. enqueue and
 * execute go straight to the inherited implementations.
 */
package com.mi.network.rx.http;

import androidx.annotation.NonNull;

import com.mi.network.data.DataType;
import com.mi.network.exception.NetResponseException;
import com.mi.network.http.HttpRequestInterceptor;
import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.OnHttpListener;
import com.mi.network.http.request.PatchHttpRequest;
import com.mi.network.http.request.PostHttpRequest;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class RxPatchHttpRequest extends PatchHttpRequest implements HttpObservable {

    public RxPatchHttpRequest(Builder builder) {
        super(builder);
    }

    /**
     * {@link HttpObservable#just(DataType)}
     */
    @Override
    public <ENTITY> Observable<ENTITY> just(DataType<ENTITY> clz) {
        // Returns a new HttpRequestObservable around this request on each call; the DataType
        // decides the type of the items it emits.
        return new HttpRequestObservable<>(this, clz);
    }

    /**
     * Reuses the POST builder base, so a PATCH builder accepts the same body settings, media type
     * and request body, as a POST builder; the self-type parameter lets inherited setters return
     * this Builder.
     */
    public static class Builder extends PostHttpRequest.TBuilder<Builder, RxPatchHttpRequest> implements HttpObservable {

        public Builder(HttpRequestProvider provider, String url) {
            super(provider, url);
        }

        /**
         * This and the following overrides only delegate to the superclass, redeclaring the return
         * type as Builder so calls chain without casts.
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
        public RxPatchHttpRequest toRequest() {
            // Builds a new request object on every call.
            return new RxPatchHttpRequest(this);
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
            // Each call to just builds a separate request, so calling it twice yields two
            // Observables over two different request objects.
            return toRequest().just(clz);
        }
    }
}
