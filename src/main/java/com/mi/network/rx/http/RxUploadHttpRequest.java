/*
 * Models a multipart upload whose Rx form reports progress as well as the final result. The nested
 * Builder collects files, either as MultipartFile entries or as plain File objects with or without
 * a part name, alongside the usual client, converter, interceptor, headers and params. toRequest
 * produces an RxUploadHttpRequest from that state. just on the request wraps it in an
 * UploadHttpRequestObservable, which emits Upload items: one at start, progress updates, then one
 * carrying the result. Because that Observable emits Upload<ENTITY> rather than ENTITY, the class
 * does not implement HttpObservable.
 */
package com.mi.network.rx.http;

import androidx.annotation.NonNull;

import com.mi.network.data.DataType;
import com.mi.network.data.MultipartFile;
import com.mi.network.data.Upload;
import com.mi.network.exception.NetResponseException;
import com.mi.network.http.HttpRequestInterceptor;
import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.OnHttpListener;
import com.mi.network.http.request.UploadHttpRequest;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

public class RxUploadHttpRequest extends UploadHttpRequest {

    public RxUploadHttpRequest(Builder builder) {
        super(builder);
    }

    /**
     * {@link HttpObservable#just(DataType)}
     */
    public <ENTITY> Observable<Upload<ENTITY>> just(DataType<ENTITY> clz) {
        // Each call creates a new UploadHttpRequestObservable bound to this request; that
        // observable adds itself as a progress listener in its onStart.
        return new UploadHttpRequestObservable<>(this, clz);
    }

    /**
     * Built on UploadHttpRequest.TBuilder instead of the POST base, so it offers multipart file
     * methods but no media type or request body setters.
     */
    public static class Builder extends UploadHttpRequest.TBuilder<Builder, RxUploadHttpRequest> {

        public Builder(HttpRequestProvider provider, String url) {
            super(provider, url);
        }

        /**
         * All overrides in this Builder only delegate to the superclass, redeclaring Builder as
         * the return type so calls chain.
         */
        @Override
        public Builder addMultipartFiles(List<MultipartFile> files) {
            return super.addMultipartFiles(files);
        }

        @Override
        public Builder addMultipartList(List<File> files) {
            return super.addMultipartList(files);
        }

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
        public Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        @Override
        public RxUploadHttpRequest toRequest() {
            // Every call builds a new request object.
            return new RxUploadHttpRequest(this);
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
        public Builder addMultipart(@NonNull File file) {
            return super.addMultipart(file);
        }

        @Override
        public Builder addParams(HashMap<String, Object> params) {
            return super.addParams(params);
        }

        @Override
        public Builder addPathParams(HashMap<String, Object> pathParams) {
            return super.addPathParams(pathParams);
        }

        /**
         * Names the form part explicitly; the single-argument File variant leaves the name to the
         * superclass.
         */
        @Override
        public Builder addMultipart(String name, @NonNull File file) {
            return super.addMultipart(name, file);
        }

        @Override
        public Builder addMultipart(@NonNull MultipartFile file) {
            return super.addMultipart(file);
        }

        @Override
        public <ENTITY> void enqueue(OnHttpListener<ENTITY> listener) {
            super.enqueue(listener);
        }

        @Override
        public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> clz) throws NetResponseException {
            return super.execute(clz);
        }

        public <ENTITY> Observable<Upload<ENTITY>> just(DataType<ENTITY> clz) {
            // Builds a new request each time and returns its progress-reporting Observable; the
            // result type comes from the DataType, wrapped in Upload.
            return toRequest().just(clz);
        }
    }
}
