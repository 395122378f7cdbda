/*
 * Static entry point to the networking layer: the init methods pass OkHttp and DrariRoClient
 * builders, response converter factories, common params and headers, and the Application to
 * InternalNetworking or CallReportRegistry. The factory methods return fresh request builders for
 * http, link and WebSocket calls, so each request starts from its own builder. The tag-based
 * query, cancel and close methods forward the caller's tag unchanged to InternalNetworking, which
 * holds the clients and running requests. Which init calls must come before building requests is
 * decided in InternalNetworking.
 */
package com.mi.network;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.request.BaseHttpRequestBuilder;
import com.mi.network.http.request.HttpRequestBuilder;
import com.mi.network.internal.InternalNetworking;
import com.mi.network.link.LinkRequestProvider;
import com.mi.network.link.LinkResponseConverter;
import com.mi.network.link.request.BaseLinkRequestBuilder;
import com.mi.network.link.request.LinkRequestBuilder;
import com.mi.network.websocket.FastWebSocketBuilder;
import com.mi.network.websocket.WebSocketRequestProvider;

import java.util.HashMap;

import drariro.client.CallReportRegistry;
import drariro.client.DrariRoClient;

import okhttp3.OkHttpClient;

/**
 * All members are static and the class has no fields besides two media-type constants, so it keeps
 * no state of its own; every call goes to InternalNetworking, CallReportRegistry or a builder
 * constructor.
 */
@SuppressWarnings("unused")
public final class FastNet {
    /**
     * 表单请求的媒体类型.
     */
    public static final String MEDIA_TYPE_FORM = "application/x-www-form-urlencoded; charset=utf-8";
    /**
     * json 请求的媒体类型.
     */
    public static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";

    /**
     * 初始化 http 和 link 请求，并设置其公共 host 地址.
     */
    public static void initHttpAndLink(
            @NonNull OkHttpClient.Builder okHttpBuilder,
            @NonNull DrariRoClient.Builder drariroBuilder,
            @NonNull String targetHost,
            boolean isHttps) {
        // One call hands both client builders and the shared host settings over together, instead
        // of calling initHttp and initLink separately.
        InternalNetworking.initHttpAndLink(okHttpBuilder, drariroBuilder, targetHost, isHttps);
    }

    /**
     * 添加 http 公共参数.
     */
    public static void initHttpCommonParams(HashMap<String, Object> commonParams) {
        InternalNetworking.setHttpCommonParams(commonParams);
    }

    /**
     * 添加 http 公共头.
     */
    public static void initHttpCommonHeaders(HashMap<String, Object> commonHeader) {
        InternalNetworking.setHttpCommonHeader(commonHeader);
    }

    /**
     * 只初始化 http 请求.
     */
    public static void initHttp(@NonNull OkHttpClient.Builder okHttpBuilder,
                                HttpResponseConverter.Factory httpDecodeFactory) {
        // Overload that also supplies a converter factory for http responses; the parameter
        // carries no @NonNull, unlike the builder.
        InternalNetworking.initHttp(okHttpBuilder, httpDecodeFactory);
    }

    /**
     * 初始化 http 请求.
     */
    public static void initHttp(@NonNull OkHttpClient.Builder okHttpBuilder) {
        InternalNetworking.initHttp(okHttpBuilder);
    }


    /**
     * 只初始化 link 请求.
     */
    public static void initLink(@NonNull DrariRoClient.Builder drariroBuilder,
                                LinkResponseConverter.Factory linkDecodeFactory) {
        // Link counterpart of initHttp with a converter factory; the plain overload below passes
        // only the builder.
        InternalNetworking.initLink(drariroBuilder, linkDecodeFactory);
    }

    /**
     * 初始化 link 请求
     */
    public static void initLink(@NonNull DrariRoClient.Builder drariroBuilder) {
        InternalNetworking.initLink(drariroBuilder);
    }

    /**
     * 初始化 WebSocket 请求.
     */
    public static synchronized void initWebSocket(@NonNull OkHttpClient.Builder okHttpBuilder) {
        // The only synchronized init method here, so concurrent WebSocket init calls run one at a
        // time on FastNet.class but are not ordered against the other init calls.
        InternalNetworking.initWebSocket(okHttpBuilder);
    }

    /**
     * 初始化网络库.
     */
    public static void init(Application application) {
        // This only registers the Application with CallReportRegistry; the http, link and
        // WebSocket clients still need their own init calls.
        CallReportRegistry.init(application);
    }


    /**
     * Creates the builder through reflection, so the class needs a public no-argument constructor;
     * getConstructor does not see non-public ones.
     */
    public static <T extends BaseHttpRequestBuilder> T http(Class<T> clazz) {
        try {
            // Any Throwable is caught, including a missing constructor, an abstract class, or an
            // exception thrown inside the constructor (which arrives wrapped in
            // InvocationTargetException).
            return clazz.getConstructor().newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // On failure the stack trace is printed and a plain HttpRequestBuilder comes back,
        // whatever class was asked for, through an unchecked cast to T.
        return (T) new HttpRequestBuilder();
    }

    public static <T extends BaseHttpRequestBuilder> T http(Class<T> clazz,
                                                            @Nullable HttpRequestProvider httpRequestProvider) {
        try {
            // The constructor must take exactly one HttpRequestProvider parameter; a null provider
            // is passed through as null.
            return clazz.getConstructor(HttpRequestProvider.class)
                    .newInstance(httpRequestProvider);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (T) new HttpRequestBuilder();
    }

    /**
     * 创建一个默认的 Http 请求载体.
     */
    @NonNull
    public static HttpRequestBuilder http() {
        // Each call returns a new builder, so settings on one request never carry over to the
        // next.
        return new HttpRequestBuilder();
    }

    /**
     * 创建一个自定义的 Http 请求载体.
     */
    @NonNull
    public static HttpRequestBuilder http(@Nullable HttpRequestProvider httpRequestProvider) {
        return new HttpRequestBuilder(httpRequestProvider);
    }


    /**
     * Same reflective path as http(Class), but on failure it returns a plain LinkRequestBuilder.
     */
    public static <T extends BaseLinkRequestBuilder> T link(Class<T> clazz) {
        try {
            return clazz.getConstructor().newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (T) new LinkRequestBuilder();
    }

    public static <T extends BaseLinkRequestBuilder> T link(Class<T> clazz,
                                                            @Nullable LinkRequestProvider linkRequestProvider) {
        try {
            // Needs a public constructor with exactly one LinkRequestProvider parameter; null is
            // passed through.
            return clazz.getConstructor(LinkRequestProvider.class)
                    .newInstance(linkRequestProvider);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (T) new LinkRequestBuilder();
    }

    /**
     * 创建一个默认的 Link 请求载体.
     */
    @NonNull
    public static LinkRequestBuilder link() {
        return new LinkRequestBuilder();
    }

    /**
     * 创建一个自定义的 Link 请求载体.
     */
    public static LinkRequestBuilder link(@Nullable LinkRequestProvider linkRequestProvider) {
        return new LinkRequestBuilder(linkRequestProvider);
    }

    /**
     * WebSocket builders have no reflective variant; both overloads construct FastWebSocketBuilder
     * directly.
     */
    public static FastWebSocketBuilder webSocket() {
        return new FastWebSocketBuilder();
    }

    public static FastWebSocketBuilder webSocket(@Nullable WebSocketRequestProvider requestProvider) {
        return new FastWebSocketBuilder(requestProvider);
    }

    /**
     * 返回使用中的 OkHttpClient.
     */
    @NonNull
    public static OkHttpClient okHttpClient() {
        // Annotated non-null, unlike drariroClient().
        return InternalNetworking.okHttpClient();
    }

    /**
     * 返回使用中的 DrariRoClient.
     */
    @Nullable
    public static DrariRoClient drariroClient() {
        // Callers must check for null before use; the annotation allows this client to be absent.
        return InternalNetworking.drariroClient();
    }

    /**
     * 判断当前是否有 http 请求在执行
     *
     * @param tag 请求标识
     */
    public static boolean isHttpRequestRunning(Object tag) {
        // The tag is the same key used by cancelHttpRequest and closeHttpRequest, so a request is
        // found by whatever object it was tagged with.
        return InternalNetworking.isHttpRequestRunning(tag);
    }

    /**
     * 取消指定标识的 http 请求.
     */
    public static void cancelHttpRequest(Object tag) {
        // Cancel and close are separate operations in InternalNetworking; this method and
        // closeHttpRequest forward the same tag to different calls.
        InternalNetworking.cancelHttpRequest(tag);
    }

    /**
     * 取消所有 http 请求.
     */
    public static void cancelAllHttpRequest() {
        InternalNetworking.cancelAllHttpRequest();
    }

    /**
     * 关闭指定标识的 http 请求.
     */
    public static void closeHttpRequest(Object tag) {
        InternalNetworking.closeHttpRequest(tag);
    }

    /**
     * 关闭所有 http 请求.
     */
    public static void closeAllHttpRequest() {
        InternalNetworking.closeAllHttpRequest();
    }

    /**
     * 判断当前是否有 link 请求在执行
     */
    public static boolean isLinkRequestRunning(Object tag) {
        // Link requests are tracked apart from http ones, so an http tag checked here does not
        // find an http request.
        return InternalNetworking.isLinkRequestRunning(tag);
    }

    /**
     * 取消指定标识的 link 请求.
     */
    public static void cancelLinkRequest(Object tag) {
        InternalNetworking.cancelLinkRequest(tag);
    }

    /**
     * 取消所有 link 请求.
     */
    public static void cancelAllLinkRequest() {
        InternalNetworking.cancelAllLinkRequest();
    }

    /**
     * 关闭指定标识的 Link 请求.
     */
    public static void closeLinkRequest(Object tag) {
        InternalNetworking.closeLinkRequest(tag);
    }

    /**
     * 关闭所有 Link 请求.
     */
    public static void closeAllLinkRequest() {
        InternalNetworking.closeAllLinkRequest();
    }

}
