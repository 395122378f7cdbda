package com.mi.network.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.network.http.request.HttpRequest;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器
 */
public interface HttpRequestInterceptor {

    /**
     * 增加参数拦截
     *
     * @param requestBuilder 请求体构造者
     * @param paramsMap      请求参数
     * @param pathParams     请求路径参数
     */
    void interceptParams(@NonNull Request.Builder requestBuilder, @NonNull HashMap<String, Object> paramsMap, @NonNull HashMap<String, Object> pathParams);

    /**
     * httpRequest拦截, 可重新创建自定义的request
     *
     * @param httpRequest http请求
     * @param request     已构造的请求
     * @return return null,则使用request构造请求, return 非null, 则使用新的request构造请求
     */
    @Nullable
    Request interceptRequest(@NonNull HttpRequest httpRequest, @NonNull Request request);

    /**
     * response拦截
     *
     * @param response 请求的响应
     * @return response为打开状态()
     */
    @NonNull
    Response interceptResponse(@NonNull Response response);
}
