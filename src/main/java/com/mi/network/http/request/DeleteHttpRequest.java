/*
 * Sends a request with the DELETE method, reusing the requestBody and mediaType state it inherits
 * from PostHttpRequest. Only the method name passed to InternalNetworking.buildBodyRequest differs
 * from the parent's body handling. The nested Builder overrides the inherited builder methods only
 * to narrow their return type, so a chain of setters keeps the DeleteHttpRequest.Builder type and
 * toRequest yields a DeleteHttpRequest.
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

public class DeleteHttpRequest extends PostHttpRequest {

    public DeleteHttpRequest(TBuilder<?, ?> builder) {
        super(builder);
    }

    @Override
    public void addRequestParams(@NonNull Request.Builder builder, @NonNull HashMap<String, Object> requestParams) {
        // The request parameters, the preset requestBody and the mediaType are all passed to the
        // shared helper, so DELETE builds its body the same way the body-carrying parent does. The
        // helper decides how these values combine.
        InternalNetworking.buildBodyRequest(builder, "DELETE", requestParams, requestBody, mediaType);
    }

    /**
     * Binding the builder's self type to DeleteHttpRequest.Builder is what lets the inherited
     * setters return this type without a cast at the call site.
     */
    public static class Builder extends TBuilder<DeleteHttpRequest.Builder, DeleteHttpRequest> {

        public Builder(HttpRequestProvider httpRequestProvider, String url) {
            super(httpRequestProvider, url);
        }

        /**
         * This and the overrides below only forward to the parent and return its result with the
         * narrowed type. A new setter added to the parent needs a matching override here to keep
         * chained calls typed.
         */
        @Override
        public DeleteHttpRequest.Builder setClient(OkHttpClient client) {
            return super.setClient(client);
        }

        @Override
        public DeleteHttpRequest.Builder setConverterFactory(HttpResponseConverter.Factory factory) {
            return super.setConverterFactory(factory);
        }

        @Override
        public DeleteHttpRequest.Builder setInterceptor(HttpRequestInterceptor interceptor) {
            return super.setInterceptor(interceptor);
        }

        @Override
        public DeleteHttpRequest.Builder setMediaType(String mediaType) {
            return super.setMediaType(mediaType);
        }

        @Override
        public DeleteHttpRequest.Builder setRequestBody(RequestBody requestBody) {
            return super.setRequestBody(requestBody);
        }

        @Override
        public DeleteHttpRequest.Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        /**
         * Builds the request from the builder's state at the moment of the call, so changes made
         * to the builder afterwards do not reach a request already built.
         */
        @Override
        public DeleteHttpRequest toRequest() {
            return new DeleteHttpRequest(this);
        }

        @Override
        public DeleteHttpRequest.Builder addHeader(String key, Object value) {
            return super.addHeader(key, value);
        }

        @Override
        public DeleteHttpRequest.Builder addParams(String key, Object value) {
            return super.addParams(key, value);
        }

        @Override
        public DeleteHttpRequest.Builder addPathParams(String key, Object value) {
            return super.addPathParams(key, value);
        }

        @Override
        public DeleteHttpRequest.Builder addHeader(HashMap<String, Object> map) {
            return super.addHeader(map);
        }

        @Override
        public DeleteHttpRequest.Builder addParams(HashMap<String, Object> map) {
            return super.addParams(map);
        }

        @Override
        public DeleteHttpRequest.Builder addPathParams(HashMap<String, Object> map) {
            return super.addPathParams(map);
        }

        /**
         * Running from the builder goes through the inherited builder logic, and this override
         * only keeps the generic signature visible on this type.
         */
        @Override
        public <ENTITY> void enqueue(OnHttpListener<ENTITY> listener) {
            super.enqueue(listener);
        }

        /**
         * The entity type comes from the DataType argument. Failures reach the caller as
         * NetResponseException.
         */
        @Override
        public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> dataType) throws NetResponseException {
            return super.execute(dataType);
        }
    }
}
