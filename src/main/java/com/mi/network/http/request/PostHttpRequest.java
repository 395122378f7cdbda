/*
 * Defines the body-carrying request used for POST, and through subclasses for PUT and PATCH. The
 * shared TBuilder holds an optional media type and a custom RequestBody. The constructor copies
 * both into final fields, replacing a null or empty media type with a form-urlencoded UTF-8
 * default. addRequestParams then passes the method name, the parameter map, the body and the media
 * type to InternalNetworking.buildBodyRequest to fill in the Request.Builder. Subclasses change
 * only that method name.
 */
package com.mi.network.http.request;

import android.text.TextUtils;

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
 * @description: RESTful 风格的POST请求：在服务器新建一个资源调用insert操作；
 * 在服务器更新资源(客户端提供改变后的完整资源)；
 * 非幂等；用于新增资源
 *
 * - 当创建的资源在uri始终不同； 如 用户，订单，流水、广告活动 用post创建
 * - 幂等：对同一url多次操作，结果一样。
 *      当资源唯一，如属性，config,系统状态：用put替代post进行创建。
 */
public class PostHttpRequest extends HttpRequest {

    /**
     * Never null or empty after construction, because the constructor substitutes the default.
     */
    public final String mediaType;
    /**
     * Null when setRequestBody was never called on the builder; it is passed on unchanged.
     */
    public final RequestBody requestBody;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so never calling setMediaType or calling
     * setMediaType("") both give the form-urlencoded UTF-8 default. Any other string, for example
     * application/json, is kept exactly as given.
     */
    public PostHttpRequest(TBuilder<?, ?> builder) {
        super(builder);
        // 默认：application/x-www-form-urlencoded
        this.mediaType = TextUtils.isEmpty(builder.mediaType) ?
                "application/x-www-form-urlencoded; charset=utf-8" : builder.mediaType;
        this.requestBody = builder.requestBody;
    }

    @Override
    public void addRequestParams(@NonNull Request.Builder builder, @NonNull HashMap<String, Object> params) {
        // Subclasses override only this call to swap the method string; how params and requestBody
        // combine is decided inside buildBodyRequest.
        InternalNetworking.buildBodyRequest(builder, "POST", params, requestBody, mediaType);
    }

    /**
     * Concrete builder for plain POST. T is bound to itself, so the inherited setters chain
     * without casts at the call site.
     */
    public static class Builder extends PostHttpRequest.TBuilder<PostHttpRequest.Builder, PostHttpRequest>{

        public Builder(@NonNull HttpRequestProvider httpRequestProvider,
                       @NonNull String url) {
            super(httpRequestProvider, url);
        }

        @Override
        public PostHttpRequest toRequest() {
            return new PostHttpRequest(this);
        }

        /**
         * This and each following override only forwards to the superclass.
         */
        @Override
        public PostHttpRequest.Builder setClient(OkHttpClient client) {
            return super.setClient(client);
        }

        @Override
        public PostHttpRequest.Builder setConverterFactory(HttpResponseConverter.Factory factory) {
            return super.setConverterFactory(factory);
        }

        @Override
        public PostHttpRequest.Builder setInterceptor(HttpRequestInterceptor interceptor) {
            return super.setInterceptor(interceptor);
        }

        @Override
        public PostHttpRequest.Builder setMediaType(String mediaType) {
            return super.setMediaType(mediaType);
        }

        @Override
        public PostHttpRequest.Builder setRequestBody(RequestBody requestBody) {
            return super.setRequestBody(requestBody);
        }

        @Override
        public PostHttpRequest.Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        @Override
        public PostHttpRequest.Builder addHeader(String key, Object value) {
            return super.addHeader(key, value);
        }

        @Override
        public PostHttpRequest.Builder addParams(String key, Object value) {
            return super.addParams(key, value);
        }

        @Override
        public PostHttpRequest.Builder addPathParams(String key, Object value) {
            return super.addPathParams(key, value);
        }

        @Override
        public PostHttpRequest.Builder addHeader(HashMap<String, Object> headers) {
            return super.addHeader(headers);
        }

        @Override
        public PostHttpRequest.Builder addParams(HashMap<String, Object> params) {
            return super.addParams(params);
        }

        @Override
        public PostHttpRequest.Builder addPathParams(HashMap<String, Object> pathParams) {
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

    /**
     * Generic base shared by the POST, PUT and PATCH builders. T is the concrete builder type that
     * setters return, and R is the request type produced. Its public fields stay mutable until
     * toRequest copies them into the request.
     */
    public static abstract class TBuilder<T extends TBuilder<?, ?>, R extends PostHttpRequest>
            extends HttpRequest.Builder<T, R> {

        public RequestBody requestBody;
        public String mediaType;

        public TBuilder(@NonNull HttpRequestProvider httpRequestProvider,
                        @NonNull String url) {
            super(httpRequestProvider, url);
        }

        /**
         * @param mediaType 默认：application/x-www-form-urlencoded
         *      application/x-www-form-urlencoded    传统的键值对格式，参数编码采用URLEncoder.encode方法，可通过服务器端request.getParameter方式获取值；
         *      application/json                     JSON格式，传JSON格式的字符串，采用request.getInputStream获取值；
         *      multipart/form-data                  需要在表单中使用File控件
         */
        public T setMediaType( String mediaType) {
            this.mediaType = mediaType;
            // This unchecked cast holds only while the subclass declares itself as T, as each
            // builder in these files does.
            return (T) this;
        }

        /**
         * 自定义RequestBody
         */
        public T setRequestBody( RequestBody requestBody) {
            this.requestBody = requestBody;
            // Stored as given, with no null check, and handed to buildBodyRequest together with
            // params and mediaType.
            return (T) this;
        }
    }
}
