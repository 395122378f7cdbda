/*
 * A download request that exposes progress and result as an Observable of Download states rather
 * than of a parsed entity. For that reason it does not implement HttpObservable, and its just
 * takes no DataType. The builder forwards each setter to DownloadHttpRequest.TBuilder, including
 * file name, directory, get and post, and its just builds the request and then wraps it.
 */
package com.mi.network.rx.http;

import androidx.annotation.NonNull;

import com.mi.network.data.DataType;
import com.mi.network.data.Download;
import com.mi.network.exception.NetResponseException;
import com.mi.network.http.HttpRequestInterceptor;
import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.OnHttpListener;
import com.mi.network.http.request.DownloadHttpRequest;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class RxDownloadHttpRequest extends DownloadHttpRequest {

    public RxDownloadHttpRequest(RxDownloadHttpRequest.Builder builder) {
        super(builder);
    }

    public Observable<Download> just() {
        // The empty braces create an anonymous subclass of DataType<File>, whose generic
        // superclass keeps File visible at runtime. A new observable and type object are made on
        // each call, while the request object is shared between them.
        return new DownloadHttpRequestObservable(this, new DataType<File>() {
        });
    }

    public static class Builder extends DownloadHttpRequest.TBuilder<RxDownloadHttpRequest.Builder, RxDownloadHttpRequest> {

        public Builder(HttpRequestProvider provider, String any) {
            // The provider and any are passed to the superclass untouched.
            super(provider, any);
        }

        @Override
        public Builder get() {
            // Forwards unchanged and returns this Builder type for chaining; what get or post
            // changes is decided in the superclass.
            return super.get();
        }

        @Override
        public Builder post() {
            return super.post();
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
        public Builder setFileName(String fileName) {
            return super.setFileName(fileName);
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
        public RxDownloadHttpRequest toRequest() {
            return new RxDownloadHttpRequest(this);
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
        public Builder setDirectory(String directory) {
            // Two overloads accept the directory, as a String here or as a File below; the File
            // one is marked non-null.
            return super.setDirectory(directory);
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
        public Builder setDirectory(@NonNull File directory) {
            return super.setDirectory(directory);
        }

        @Override
        public <ENTITY> void enqueue(OnHttpListener<ENTITY> listener) {
            super.enqueue(listener);
        }

        @Override
        public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> type) throws NetResponseException {
            // enqueue and execute forward straight to the superclass with the caller's own type,
            // without going through DownloadHttpRequestObservable.
            return super.execute(type);
        }

        public Observable<Download> just() {
            // Calls toRequest each time, so calling just twice yields two independent requests.
            // Each subscription then registers its own progress listener.
            return toRequest().just();
        }

    }
}
