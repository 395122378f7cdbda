/*
 * Static entry point for the networking layer that keeps no state of its own beyond two media-type
 * constants. Each method either creates a new HTTP, link or WebSocket builder, or passes its
 * arguments unchanged to InternalNetworking. The one exception is init, which hands the
 * Application to CallReportRegistry. Set-up calls such as initHttp, initLink, initWebSocket,
 * initHttpAndLink and the common headers and params go to InternalNetworking. The builders from
 * http, link and webSocket are what callers use to form requests. Cancel, close and running checks
 * work on HTTP and link requests separately, either on all of one kind or on those matching a tag.
 */
package com.mi.network.rx;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.internal.InternalNetworking;
import com.mi.network.link.LinkRequestProvider;
import com.mi.network.link.LinkResponseConverter;
import com.mi.network.rx.http.RxHttpRequestBuilder;
import com.mi.network.rx.link.RxLinkRequestBuilder;
import com.mi.network.websocket.FastWebSocketBuilder;
import com.mi.network.websocket.WebSocketRequestProvider;

import java.util.HashMap;

import drariro.client.CallReportRegistry;
import drariro.client.DrariRoClient;

import okhttp3.OkHttpClient;

public class RxFastNet {

  /**
   * 根据所使用mime-type设置
   */
  public static final String MEDIA_TYPE_FORM = "application/x-www-form-urlencoded; charset=utf-8";
  /**
   * Plain content-type string, in the same form as MEDIA_TYPE_FORM, suitable as the argument of a
   * builder's setMediaType(String).
   */
  public static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";


  /**
   * Returns a new builder on each call, with no provider; the overload further down takes an
   * HttpRequestProvider.
   */
  public static RxHttpRequestBuilder http() {
    return new RxHttpRequestBuilder();
  }

  public static void initHttp(@NonNull OkHttpClient.Builder b) {
    InternalNetworking.initHttp(b);
  }

  public static void initLink(@NonNull DrariRoClient.Builder b) {
    InternalNetworking.initLink(b);
  }

  /**
   * Unlike the other set-up methods, this one is synchronized on the RxFastNet class, so
   * concurrent calls to it run one at a time.
   */
  public static synchronized void initWebSocket(@NonNull OkHttpClient.Builder b) {
    InternalNetworking.initWebSocket(b);
  }

  public static RxLinkRequestBuilder link() {
    return new RxLinkRequestBuilder();
  }

  public static FastWebSocketBuilder webSocket() {
    return new FastWebSocketBuilder();
  }


  /**
   * Same as http(), but the given provider is passed into the new builder.
   */
  public static RxHttpRequestBuilder http(HttpRequestProvider httpRequestProvider) {
    return new RxHttpRequestBuilder(httpRequestProvider);
  }

  public static void initHttp(@NonNull OkHttpClient.Builder b, HttpResponseConverter.Factory converterFactory) {
    InternalNetworking.initHttp(b, converterFactory);
  }
  public static void initLink(@NonNull DrariRoClient.Builder b, LinkResponseConverter.Factory converterFactory) {
    InternalNetworking.initLink(b, converterFactory);
  }

  public static RxLinkRequestBuilder link(LinkRequestProvider linkRequestProvider) {
    return new RxLinkRequestBuilder(linkRequestProvider);
  }

  /**
   * The provider may be null, as the annotation allows.
   */
  public static FastWebSocketBuilder webSocket(@Nullable WebSocketRequestProvider wsRequestProvider) {
    return new FastWebSocketBuilder(wsRequestProvider);
  }


  public static void cancelAllHttpRequest() {
    InternalNetworking.cancelAllHttpRequest();
  }

  /**
   * 取消所有的LinkRequest
   */
  public static void cancelAllLinkRequest() {
    InternalNetworking.cancelAllLinkRequest();
  }

  /**
   * The tag object is passed through as is; matching it against requests happens inside
   * InternalNetworking.
   */
  public static void cancelHttpRequest(Object tag) {
    InternalNetworking.cancelHttpRequest(tag);
  }

  public static void cancelLinkRequest(Object tag) {
    InternalNetworking.cancelLinkRequest(tag);
  }


  /**
   * The close methods forward to their own InternalNetworking methods, separate from the cancel
   * ones above.
   */
  public static void closeAllHttpRequest() {
    InternalNetworking.closeAllHttpRequest();
  }

  public static void closeAllLinkRequest() {
    InternalNetworking.closeAllLinkRequest();
  }

  public static void closeHttpRequest(Object tag) {
    InternalNetworking.closeHttpRequest(tag);
  }

  public static void closeLinkRequest(Object tag) {
    InternalNetworking.closeLinkRequest(tag);
  }



  /**
   * The only call here that goes to CallReportRegistry rather than InternalNetworking.
   */
  public static void init(Application application) {
    CallReportRegistry.init(application);
  }


  /**
   * 统一设置okhttp与milink。
   */
  public static void initHttpAndLink(@NonNull OkHttpClient.Builder b,
                                     @NonNull DrariRoClient.Builder drariroBuilder,
                                     @NonNull String baseUrl,
                                     boolean isDebug) {
      // All four arguments go through in a single call, including the base URL and the debug flag.
      InternalNetworking.initHttpAndLink(b, drariroBuilder, baseUrl, isDebug);
  }


  /**
   * The caller's map object itself is handed over, not a copy made here.
   */
  public static void initHttpCommonHeaders(HashMap<String, Object> headers) {
    InternalNetworking.setHttpCommonHeader(headers);
  }

  public static void initHttpCommonParams(HashMap<String, Object> params) {
    InternalNetworking.setHttpCommonParams(params);

  }


  public static boolean isHttpRequestRunning(Object tag) {
    return InternalNetworking.isHttpRequestRunning(tag);
  }

  public static boolean isLinkRequestRunning(Object tag) {
    return InternalNetworking.isLinkRequestRunning(tag);
  }

  /**
   * Marked nullable, so callers must check the result before use.
   */
  @Nullable
  public static DrariRoClient drariroClient() {
    return InternalNetworking.drariroClient();
  }

  /**
   * Marked non-null, unlike drariroClient().
   */
  @NonNull
  public static OkHttpClient okHttpClient() {
    return InternalNetworking.okHttpClient();
  }



}
