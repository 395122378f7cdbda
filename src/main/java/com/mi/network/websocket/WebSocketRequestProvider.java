package com.mi.network.websocket;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * <pre>
 *     desc   : Websocket请求的基础提供类
 * </pre>
 */
public interface WebSocketRequestProvider {

    /**
     * 线程池
     */
    Executor executor();

    /**
     * OkHttp客户端
     */
    OkHttpClient client();
}
