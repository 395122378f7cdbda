/*
 * Base for every HTTP method variant: a Builder collects per-request settings and maps, toRequest
 * turns it into a concrete subclass, and enqueue or execute then drive one OkHttp call. The
 * client, converter factory and interceptor are each resolved in the same order: the value set on
 * the request, then the HttpRequestProvider, then InternalNetworking's global one. createRequest
 * merges headers and params, lets the interceptor adjust them, and leaves only the method-specific
 * step, addRequestParams, to subclasses. After the call, interceptResponse and parseResponse turn
 * the OkHttp Response into the requested type. The volatile running, canceled and closed flags,
 * written under the instance lock, coordinate cancel and close with a call in flight.
 */
package com.mi.network.http.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.network.data.DataType;
import com.mi.network.exception.NetResponseException;
import com.mi.network.http.HttpRequestInterceptor;
import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.OnHttpListener;
import com.mi.network.http.OnUiHttpListener;
import com.mi.network.internal.Closeable;
import com.mi.network.internal.InternalNetworking;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Closeable here offers close(boolean), which lets a caller cancel without calling requestEnd,
 * leaving the request registered with InternalNetworking.
 */
public abstract class HttpRequest implements Closeable {

    public final HttpRequestProvider httpRequestProvider;

    public final String url;

    public OkHttpClient okHttpClient;

    public HttpRequestInterceptor httpRequestInterceptor;

    public HttpResponseConverter.Factory responseConverterFactory;

    /**
     * Values may be any object; headers and path values are written with String.valueOf, so a null
     * value becomes the text "null".
     */
    public HashMap<String, Object> headerMap;
    public HashMap<String, Object> pathMap;
    public HashMap<String, Object> paramsMap;
    public Object tag;

    /**
     * Assigned in enqueue or execute under the instance lock; cancel reads it so a cancel arriving
     * after the call exists also stops the OkHttp call.
     */
    public Call call;
    /**
     * running is set when a call starts and only cleared by cancel, so a finished request still
     * reports running and a second enqueue or execute on the same instance throws
     * IllegalStateException.
     */
    public volatile boolean running = false;
    public volatile boolean canceled = false;
    public volatile boolean closed = false;

    public HttpRequest(Builder<?, ?> builder) {
        this.httpRequestProvider = builder.httpRequestProvider;
        this.url = builder.url;
        this.okHttpClient = builder.okHttpClient;
        this.httpRequestInterceptor = builder.httpRequestInterceptor;
        this.responseConverterFactory = builder.responseConverterFactory;
        // The maps are taken by reference, not copied, so entries added to the builder later are
        // seen by this request's next createRequest.
        this.headerMap = builder.headerMap;
        this.pathMap = builder.pathMap;
        this.paramsMap = builder.paramsMap;
        this.tag = builder.tag;
    }

    /**
     * B is the concrete builder type, so the unchecked (B) this casts let chained calls keep the
     * subclass type; R is the request type toRequest produces.
     */
    public abstract static class Builder<B extends Builder<?, ?>, R extends HttpRequest> {

        public final HttpRequestProvider httpRequestProvider;

        public final String url;

        public OkHttpClient okHttpClient;

        public HttpRequestInterceptor httpRequestInterceptor;

        public HttpResponseConverter.Factory responseConverterFactory;

        /**
         * Created empty per builder and handed by reference to every request this builder
         * produces.
         */
        public HashMap<String, Object> headerMap = new HashMap<>();
        public HashMap<String, Object> pathMap = new HashMap<>();
        public HashMap<String, Object> paramsMap = new HashMap<>();
        public Object tag;

        public Builder(HttpRequestProvider httpRequestProvider, String url) {
            this.httpRequestProvider = httpRequestProvider;
            this.url = url;
        }

        /**
         * A null client is ignored and any earlier one is kept; if none is set,
         * getRealOkHttpClient falls back to the provider, then the global client.
         */
        public B setClient(OkHttpClient client) {
            if (client == null) {
                return (B) this;
            }
            this.okHttpClient = client;
            return (B) this;
        }

        /**
         * Unlike setClient and setInterceptor, null is stored here, which clears a factory set
         * earlier and makes resolution fall back to the provider or global factory.
         */
        public B setConverterFactory(HttpResponseConverter.Factory factory) {
            this.responseConverterFactory = factory;
            return (B) this;
        }

        public B setInterceptor(HttpRequestInterceptor interceptor) {
            if (interceptor == null) {
                return (B) this;
            }
            this.httpRequestInterceptor = interceptor;
            return (B) this;
        }

        /**
         * Null or empty keys are dropped silently; a repeated key replaces the earlier value, e.g.
         * addHeader("a", 1) then addHeader("a", 2) keeps 2.
         */
        public B addHeader(String key, Object value) {
            if (TextUtils.isEmpty(key)) {
                return (B) this;
            }
            headerMap.put(key, value);
            return (B) this;
        }

        public B addParams(String key, Object value) {
            if (TextUtils.isEmpty(key)) {
                return (B) this;
            }
            paramsMap.put(key, value);
            return (B) this;
        }

        public B addPathParams(String key, Object value) {
            if (TextUtils.isEmpty(key)) {
                return (B) this;
            }
            pathMap.put(key, value);
            return (B) this;
        }

        public B setTag(Object tag) {
            this.tag = tag;
            return (B) this;
        }

        /**
         * A null map is ignored; putAll lets entries in params override keys already present.
         */
        public B addHeader(HashMap<String, Object> params) {
            if (params == null) {
                return (B) this;
            }
            headerMap.putAll(params);
            return (B) this;
        }

        public B addParams(HashMap<String, Object> params) {
            if (params == null) {
                return (B) this;
            }
            paramsMap.putAll(params);
            return (B) this;
        }

        public B addPathParams(HashMap<String, Object> params) {
            if (params == null) {
                return (B) this;
            }
            pathMap.putAll(params);
            return (B) this;
        }

        /**
         * Builds a new request on every call, so one builder can start several calls, each a
         * separate HttpRequest sharing the builder's maps.
         */
        public <ENTITY> void enqueue(OnHttpListener<ENTITY> onHttpListener) {
            toRequest().enqueue(onHttpListener);
        }

        public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> type) throws NetResponseException {
            return toRequest().execute(type);
        }

        public abstract R toRequest();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Replaces every "{key}" placeholder with String.valueOf(value): for url "/users/{id}/posts"
     * and pathMap {id=42} the result is "/users/42/posts". Placeholders with no entry stay in the
     * URL unchanged, and HashMap iteration order decides the order of replacements.
     */
    public String getRealUrl() {
        String realUrl = url;
        if (pathMap != null && !pathMap.isEmpty()) {
            Set<Map.Entry<String, Object>> entrySet = pathMap.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                realUrl =
                        realUrl.replace("{" + entry.getKey() + "}", String.valueOf(entry.getValue()));
            }
        }
        return realUrl;
    }

    /**
     * Registers this request with InternalNetworking; enqueue and execute pair it with requestEnd,
     * either in their finally blocks or right away when the request is already closed.
     */
    public void requestStart() {
        InternalNetworking.addHttpRequest(this);
    }

    public void requestEnd() {
        InternalNetworking.removeHttpRequest(this);
    }

    public Object tag() {
        return tag;
    }

    @Override
    public void close() {
        close(true);
    }

    /**
     * Marks the request closed before cancelling, so callOnFailure and callOnResponse drop any
     * result that arrives afterwards; passing false skips requestEnd.
     */
    @Override
    public void close(boolean removeRequest) {
        synchronized (this) {
            closed = true;
        }
        cancel();
        if (removeRequest) {
            requestEnd();
        }
    }

    /**
     * Flags are set under the same lock that enqueue and execute use when creating call. Either
     * they see canceled and cancel the new call themselves, or the call is already stored and is
     * cancelled here. The field is copied to a local so the null check and cancel use the same
     * reference.
     */
    public void cancel() {
        synchronized (this) {
            canceled = true;
            running = false;
        }
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Subclasses apply the final params in the way their method needs, e.g. GetHttpRequest passes
     * them to InternalNetworking.buildUrlRequest with "GET".
     */
    public abstract void addRequestParams(@NonNull Request.Builder builder, @NonNull HashMap<String, Object> params);

    /**
     * Uses Request.Builder.addHeader, which appends, so a header name already on the builder gets
     * a second value rather than being replaced.
     */
    public void addRequestHeaders(@NonNull Request.Builder builder, @NonNull HashMap<String, Object> params) {
        if (params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public Request createRequest() {
        Request.Builder builder = new Request.Builder().url(getRealUrl());
        // Starts from a copy so merging never changes headerMap. Provider or common headers are
        // merged over the request's own, so they win on a shared key: request token=a and provider
        // token=b sends b.
        HashMap<String, Object> requestHeaders = new HashMap<>(headerMap);
        // When a provider exists, the global common headers are not used, even if the provider
        // returns null or an empty map.
        if (httpRequestProvider != null) {
            HashMap<String, Object> headerMap = httpRequestProvider.headersMap();
            if (headerMap != null && !headerMap.isEmpty()) {
                requestHeaders.putAll(headerMap);
            }
        } else {
            HashMap<String, Object> headerMap = InternalNetworking.getHttpCommonHeader();
            if (!headerMap.isEmpty()) {
                requestHeaders.putAll(headerMap);
            }
        }

        // Params follow the same rule as headers: request values first, then provider or common
        // values overriding equal keys.
        HashMap<String, Object> requestParams = new HashMap<>(paramsMap);
        if (httpRequestProvider != null) {
            HashMap<String, Object> paramsMap = httpRequestProvider.paramsMap();
            if (paramsMap != null && !paramsMap.isEmpty()) {
                requestParams.putAll(paramsMap);
            }
        } else {
            HashMap<String, Object> paramsMap = InternalNetworking.getHttpCommonParams();
            if (!paramsMap.isEmpty()) {
                requestParams.putAll(paramsMap);
            }
        }

        // The interceptor gets the mutable copies before anything is written to the builder, so it
        // can add, change or remove headers and params.
        HttpRequestInterceptor requestInterceptor = getRealHttpRequestInterceptor();
        if (requestInterceptor != null) {
            requestInterceptor.interceptParams(builder, requestHeaders, requestParams);
        }
        addRequestHeaders(builder, requestHeaders);
        addRequestParams(builder, requestParams);

        Request request = builder.tag(tag).build();

        // interceptRequest may replace the built request; a null return keeps the original.
        if (requestInterceptor != null) {
            Request requestIntercept = requestInterceptor.interceptRequest(this, request);
            if (requestIntercept != null) {
                request = requestIntercept;
            }
        }

        return request;
    }

    /**
     * Precedence: the client set on this request, then the provider's client, then
     * InternalNetworking's shared client.
     */
    @NonNull
    public OkHttpClient getRealOkHttpClient() {
        if (okHttpClient != null) {
            return okHttpClient;
        }
        if (httpRequestProvider != null && httpRequestProvider.client() != null) {
            return httpRequestProvider.client();
        }
        return InternalNetworking.okHttpClient();
    }

    /**
     * Same precedence as the client, but the global fallback may be null, in which case
     * getRealConverter throws.
     */
    public HttpResponseConverter.Factory getRealResponseConverterFactory() {
        if (responseConverterFactory != null) {
            return responseConverterFactory;
        }
        if (httpRequestProvider != null && httpRequestProvider.converterFactory() != null) {
            return httpRequestProvider.converterFactory();
        }
        return InternalNetworking.getHttpConverterFactory();
    }

    @Nullable
    private HttpRequestInterceptor getRealHttpRequestInterceptor() {
        if (httpRequestInterceptor != null) {
            return httpRequestInterceptor;
        }
        if (httpRequestProvider != null && httpRequestProvider.requestInterceptor() != null) {
            return httpRequestProvider.requestInterceptor();
        }
        return InternalNetworking.getHttpRequestInterceptor();
    }

    /**
     * Applied before parseResponse in both enqueue and execute; with no interceptor at any level
     * the response passes through unchanged.
     */
    @NonNull
    public Response interceptResponse(@NonNull Response response) {
        HttpRequestInterceptor interceptor = getRealHttpRequestInterceptor();
        if (interceptor != null) {
            return interceptor.interceptResponse(response);
        }
        return response;
    }

    /**
     * Closed requests report nothing. Listeners implementing OnUiHttpListener are called through
     * InternalNetworking.post. Any other listener runs on the calling thread, which for enqueue is
     * OkHttp's callback thread. A null listener is skipped.
     */
    public <ENTITY> void callOnFailure(OnHttpListener<ENTITY> onHttpListener, @NonNull NetResponseException netResponseException) {
        if (closed) {
            return;
        }
        if (onHttpListener instanceof OnUiHttpListener) {
            InternalNetworking.post(new Runnable() {
                @Override
                public void run() {
                    onHttpListener.onFailure(netResponseException);
                }
            });
        } else if (onHttpListener != null) {
            onHttpListener.onFailure(netResponseException);
        }
    }

    /**
     * A null entity, such as a Bitmap that BitmapFactory could not decode, is reported as a
     * failure with code -1021 instead of a response.
     */
    public <ENTITY> void callOnResponse(OnHttpListener<ENTITY> onHttpListener, @Nullable final ENTITY entity) {
        if (closed) {
            return;
        }
        if (entity != null) {
            if (onHttpListener instanceof OnUiHttpListener) {
                InternalNetworking.post(new Runnable() {
                    @Override
                    public void run() {
                        onHttpListener.onResponse(entity);
                    }
                });
            } else if (onHttpListener != null) {
                onHttpListener.onResponse(entity);
            }
        } else {
            callOnFailure(onHttpListener, new NetResponseException(-1021, "parse entity is null."));
        }
    }

    /**
     * Throws IllegalStateException while running is set. The client and request are built before
     * requestStart registers the request, and call is stored under the lock so a concurrent cancel
     * can reach it.
     */
    public <ENTITY> void enqueue(OnHttpListener<ENTITY> onHttpListener) {
        if (running) {
            throw new IllegalStateException("current LinkRequest is running.");
        }
        synchronized (this) {
            running = true;
        }
        OkHttpClient okHttpClient = getRealOkHttpClient();
        Request request = createRequest();
        requestStart();
        synchronized (this) {
            call = okHttpClient.newCall(request);
        }
        // If the request was closed by this point, it returns without enqueueing and the listener
        // is never called. Its registration is removed before returning.
        if (closed) {
            requestEnd();
            return;
        }
        // A cancel that ran before call existed could not stop it, so it is done here. OkHttp then
        // reports the enqueued call through onFailure, delivered as code -1020 unless the request
        // is closed.
        if (canceled) {
            call.cancel();
        }
        // Each callback ends with requestEnd in a finally block, so the request is unregistered
        // whatever the outcome.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    callOnFailure(onHttpListener, new NetResponseException(-1020, e.getMessage()));
                } finally {
                    requestEnd();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response originalResponse) {
                try {
                    Response response = interceptResponse(originalResponse);
                    ENTITY entity = parseResponse(onHttpListener, response);
                    callOnResponse(onHttpListener, entity);
                } catch (NetResponseException netResponseException) {
                    callOnFailure(onHttpListener, netResponseException);
                } finally {
                    requestEnd();
                }
            }
        });
    }

    /**
     * Synchronous form of enqueue on the calling thread; a closed request throws code -1001
     * instead of sending.
     */
    @NonNull
    public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> type) throws NetResponseException {
        if (running) {
            throw new IllegalStateException("current HttpRequest is running.");
        }
        synchronized (this) {
            running = true;
        }
        OkHttpClient okHttpClient = getRealOkHttpClient();
        Request request = createRequest();
        requestStart();
        synchronized (this) {
            call = okHttpClient.newCall(request);
        }
        if (closed) {
            requestEnd();
            throw new NetResponseException(-1001,"current HttpRequest is closed.");
        }
        if (canceled) {
            call.cancel();
        }
        Response response;

        try {
            response = call.execute();
            response = interceptResponse(response);
            return parseResponse(type, response);
        } catch (NetResponseException e) {
            throw e;
        } catch (Throwable e) {
            throw new NetResponseException(-1020, e.toString());
        } finally {
            requestEnd();
        }

    }

    /**
     * type may be a DataType or a listener; InternalNetworking.getGenericType resolves the target
     * Type, and the checks below run in order with the first match winning.
     */
    @NonNull
    public <ENTITY> ENTITY parseResponse(Object type, @NonNull Response response) throws NetResponseException {

        Type rType = InternalNetworking.getGenericType(type);

        // Response is returned before the status check and left open, so the caller receives error
        // responses too and must close it.
        if (Response.class.equals(rType)) {
            return (ENTITY) response;
        }

        // A status outside 200-299 closes the response and throws with the HTTP code and message,
        // e.g. 404 and its reason phrase.
        if (!response.isSuccessful()) {
            response.close();
            throw new NetResponseException(response.code(), response.message());
        }

        if (Headers.class.equals(rType)) {
            Headers headers = response.headers();
            response.close();
            return (ENTITY) headers;
        }

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new NetResponseException(-1020, "responseBody is null.");
        }
        // ResponseBody here and InputStream below are returned open; the caller owns closing them.
        if (ResponseBody.class.equals(rType)) {
            return (ENTITY) responseBody;
        }
        // Only a generic array type whose component is byte reads the whole body into memory;
        // other array types fall through to the converter.
        if (rType instanceof GenericArrayType) {
            Type genericComponentType = ((GenericArrayType) rType).getGenericComponentType();
            if (byte.class.equals(genericComponentType)) {
                try {
                    return (ENTITY) responseBody.bytes();
                } catch (IOException e) {
                    throw new NetResponseException(-1021, e.getMessage());
                }
            }
        }
        if (InputStream.class.equals(rType)) {
            return (ENTITY) responseBody.byteStream();
        }
        // The body is closed after decoding whether or not decodeStream produced a Bitmap.
        if (Bitmap.class.equals(rType)) {
            try {
                return (ENTITY) BitmapFactory.decodeStream(responseBody.byteStream());
            } finally {
                responseBody.close();
            }
        }

        // The body is read once as text and then returned as is or parsed; JSON syntax errors
        // become code -1021.
        if (String.class.equals(rType)
                || JSONObject.class.equals(rType)
                || JSONArray.class.equals(rType)) {
            String string;
            try {
                string = responseBody.string();
            } catch (IOException e) {
                throw new NetResponseException(-1021, e.getMessage());
            }
            if (String.class.equals(rType)) {
                return (ENTITY) string;
            }
            if (JSONObject.class.equals(rType)) {
                try {
                    return (ENTITY) new JSONObject(string);
                } catch (JSONException e) {
                    throw new NetResponseException(-1021, e.getMessage());
                }
            }
            try {
                return (ENTITY) new JSONArray(string);
            } catch (JSONException e) {
                throw new NetResponseException(-1021, e.getMessage());
            }
        }
        // Any other type goes to the resolved converter; every exception, including a missing
        // factory, is reported as -1021 with its message.
        try {
            HttpResponseConverter<ResponseBody, ENTITY> converter = getRealConverter(rType);
            return converter.convert(responseBody);
        } catch (Exception e) {
            throw new NetResponseException(-1021, e.getMessage());
        }
    }

    /**
     * Throws IllegalArgumentException when no factory is found at any level; the cast to the
     * caller's ENTITY is unchecked.
     */
    public <ENTITY> HttpResponseConverter<ResponseBody, ENTITY> getRealConverter(Type type) {
        HttpResponseConverter.Factory factory = getRealResponseConverterFactory();
        if (factory == null) {
            throw new IllegalArgumentException("HttpResponseConverter.Factory is null,please check HttpResponseConverter.Factory is init?");
        }
        return (HttpResponseConverter<ResponseBody, ENTITY>) factory.responseConverter(type, this);
    }
}
