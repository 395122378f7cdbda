package com.mi.network.http;

import androidx.annotation.Nullable;

import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * 提供请求基础参数
 */
public interface HttpRequestProvider {

    /**
     * @return 公共请求头
     */
    @Nullable
    HashMap<String, Object> headersMap();

    /**
     * @return 公共参数
     */
    @Nullable
    HashMap<String, Object> paramsMap();

    /**
     * @return 响应转换工厂
     */
    @Nullable
    HttpResponseConverter.Factory converterFactory();

    /**
     * @return 请求拦截器
     */
    @Nullable
    HttpRequestInterceptor requestInterceptor();

    /**
     * @return okHttpClient
     */
    @Nullable
    OkHttpClient client();
}
