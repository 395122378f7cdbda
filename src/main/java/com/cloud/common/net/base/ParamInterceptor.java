/*
 * OkHttp interceptor that adds common parameters from a ParamProvider to outgoing requests: extra
 * headers, URL query parameters, and fields appended to form-encoded POST bodies. Without a
 * provider the request passes through unchanged. The three maps are fetched once per request and
 * applied in the order headers, query, body, all on the same Request.Builder, so each later step
 * keeps the earlier changes.
 */
package com.cloud.common.net.base;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public final class ParamInterceptor implements Interceptor {
    /**
     * Public and mutable; intercept reads it on every call, so requests sent before it is set get
     * no extra parameters.
     */
    public ParamProvider paramProvider = null;

    //数据参数请求体转String
    public static String bodyToString(RequestBody requestBody) {
        try {
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";

        }
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {


        //原始请求
        Request request = chain.request();
        if (this.paramProvider == null) {
            return chain.proceed(request);
        }

        // Copy of the original request; headers, URL and body are overridden on it, and it is
        // built for the final proceed.
        Request.Builder newBuilder = request.newBuilder();
        //请求参数union
        Map<String, String> queryParamsMap = this.paramProvider.queryParamsMap();
        //请求头Headers
        Map<String, String> headerParamsMap = this.paramProvider.headerParamsMap();
        //请求参数enUrl
        Map<String, String> paramsMap = this.paramProvider.paramsMap();


        /********增加Header参数逻辑********/

        //原始Header
        Headers headers = request.headers();
        Headers.Builder headerBuilder = headers.newBuilder();
        if (headerParamsMap.size() > 0) {
            for (Map.Entry<String, String> entry : headerParamsMap.entrySet()) {
                // add appends rather than replaces, so a header already on the request keeps its
                // value and a second value with the same name is added.
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        newBuilder.headers(headerBuilder.build());

        /********增加Header参数逻辑********/

        /********增加union参数逻辑********/
        if (queryParamsMap.size() > 0) {
            //原始url
            HttpUrl originalHttpUrl = request.url();
            Set<String> queryNames = originalHttpUrl.queryParameterNames();
            HttpUrl.Builder httpUrlBuilder = originalHttpUrl.newBuilder();
            if (queryParamsMap.size() > 0) {
                for (Map.Entry<String, String> entry : queryParamsMap.entrySet()) {
                    // Names already in the URL win: a URL with ?channel=a and a provider entry
                    // channel=b stays channel=a.
                    if (queryNames.contains(entry.getKey())) {
                        continue;
                    }
                    httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                newBuilder.url(httpUrlBuilder.build());
                // Rebuilding here gives the body step the request with the new URL; method and
                // body are unchanged by it.
                request = newBuilder.build();
            }
        }
        /********增加union参数逻辑********/

        /********增加body参数逻辑********/
        if (paramsMap.size() > 0) {
            boolean isFrom = false;
            if (request != null && TextUtils.equals(request.method(), "POST")) {
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    MediaType mediaType = requestBody.contentType();
                    if (mediaType != null) {
                        // Only the subtype is compared, so the check ignores the top-level type
                        // and any charset parameter.
                        if (TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")) {
                            //form表单
                            isFrom = true;
                        }
                    }
                }
            }
            if (isFrom) {
                FormBody.Builder formbody = new FormBody.Builder();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    formbody.add(entry.getKey(), entry.getValue());
                }
                RequestBody formBody = formbody.build();
                String postBodyString = bodyToString(request.body());
                // Provider fields go after the existing ones, joined by &: body a=1 plus {b=2}
                // becomes a=1&b=2, and an empty body gives just b=2. Non-POST or non-form bodies
                // are left untouched.
                postBodyString += ((postBodyString.length() > 0) ? "&" : "") + bodyToString(formBody);
                // The body is replaced by a new one carrying the combined string, with the charset
                // set to UTF-8.
                newBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), postBodyString));
            }
        }
        /********增加body参数逻辑********/
        return chain.proceed(newBuilder.build());
    }

    public interface ParamProvider {
        Map<String, String> queryParamsMap();

        Map<String, String> paramsMap();

        Map<String, String> headerParamsMap();
    }
}
