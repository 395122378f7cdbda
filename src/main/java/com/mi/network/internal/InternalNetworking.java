/*
 * Holds process-wide networking state in static fields: one lazily built OkHttpClient for HTTP, a
 * separate one for WebSockets, an optional DrariRo client, converter factories, an optional
 * request interceptor, shared header and param maps, and registries of live requests and sockets.
 * Requests register through addHttpRequest or addLinkRequest and leave through the remove, cancel
 * or close helpers, which find them by tag. The body and URL builders turn a params map into an
 * OkHttp Request.Builder body or query string. The first client to be built wins, so init calls
 * must come before any okHttpClient or webSocketHttpClient call.
 */
package com.mi.network.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.network.http.HttpRequestInterceptor;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.request.HttpRequest;
import com.mi.network.link.LinkResponseConverter;
import com.mi.network.link.request.LinkRequest;
import com.mi.network.websocket.FastWebSocket;
import com.mi.network.websocket.WebSocketRequestProvider;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import drariro.client.DrariRoClient;
import drariro.http.DrariRoHttpTranslator;
import milinkinterceptor.DrariRoInterceptor;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Static holder for the shared HTTP, DrariRo and WebSocket clients, the sets of running requests
 * and the common headers and params.
 */
public class InternalNetworking {

  /**
   * All three are in milliseconds, so 15000 is 15 seconds; they apply only to clients built
   * through newOkHttpBuilder.
   */
  private static final int CONNECT_TIMEOUT = 15000;
  private static final int READ_TIMEOUT = 15000;
  private static final int WRITE_TIMEOUT = 15000;

  public static final String METHOD_PATCH = "PATCH";
  public static final String METHOD_HEAD = "HEAD";
  public static final String METHOD_GET = "GET";
  public static final String METHOD_POST = "POST";
  public static final String METHOD_DELETE = "DELETE";
  public static final String METHOD_PUT = "PUT";

  /** Media type for post/put body. */
  public static final String MEDIA_TYPE_FORM = "application/x-www-form-urlencoded; charset=utf-8";

  /** Media type for post/put body. */
  public static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";

  public static final MediaType CONTENT_TYPE_JSON = MediaType.parse(MEDIA_TYPE_JSON);

  /**
   * Bound to the main looper, so anything passed to post runs later on the UI thread, whatever
   * thread calls post.
   */
  private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

  /**
   * Set once, by the first initHttp, initHttpAndLink or okHttpClient call, and never replaced
   * afterwards.
   */
  private static OkHttpClient sHttpClient;
  private static OkHttpClient sWebSocketHttpClient;
  private static HttpResponseConverter.Factory sHttpConverterFactory;

  /**
   * Returned directly by the getters below, so callers read and may change these live maps; the
   * setters only merge into them.
   */
  private static final HashMap<String, Object> sCommonHeaderMap = new HashMap<>();
  private static final HashMap<String, Object> sCommonParamsMap = new HashMap<>();

  /**
   * Concurrent key sets, so the cancel and close loops can remove entries through the iterator
   * while other threads add or remove requests; a request already present is not added twice.
   */
  private static final Set<HttpRequest> sRunningHttpRequest = ConcurrentHashMap.newKeySet();

  private static final Set<LinkRequest> sRunningLinkRequest = ConcurrentHashMap.newKeySet();

  /**
   * Keyed by URL, so each URL has at most one cached FastWebSocket until removeWebSocket drops it.
   */
  private static final Map<String, FastWebSocket> sRunningWebSocket =
      new ConcurrentHashMap<>();

  /**
   * A null call is ignored rather than stored, so the tag lookups never meet a null element.
   */
  public static void addHttpRequest(HttpRequest call) {
    if (call == null) {
      return;
    }
    sRunningHttpRequest.add(call);
  }

  public static void addLinkRequest(LinkRequest call) {
    if (call == null) {
      return;
    }
    sRunningLinkRequest.add(call);
  }

  /**
   * Any method other than DELETE, PATCH or PUT, including POST and unknown strings, ends up as
   * POST.
   */
  private static void bodyRequest(
      @NonNull Request.Builder builder, @NonNull String method, @NonNull RequestBody body) {
    switch (method) {
      default:
        builder.post(body);
        break;
      case InternalNetworking.METHOD_DELETE:
        builder.delete(body);
        break;
      case InternalNetworking.METHOD_PATCH:
        builder.patch(body);
        break;
      case InternalNetworking.METHOD_PUT:
        builder.put(body);
        break;
    }
  }

  /**
   * A caller-supplied body always wins and params are then ignored; otherwise params are encoded
   * either as JSON or as a form, depending on mediaType.
   */
  public static void buildBodyRequest(
      @NonNull Request.Builder builder,
      @NonNull String method,
      @NonNull HashMap<String, Object> params,
      RequestBody body,
      String mediaType) {
    if (body != null) {
      bodyRequest(builder, method, body);
      return;
    }
    MediaType type = MediaType.parse(mediaType);
    // Only a media type that OkHttp parses equal to MEDIA_TYPE_JSON takes the JSON branch; a null
    // or unparsable mediaType gives a null type and falls through to the form branch.
    if (CONTENT_TYPE_JSON != null && CONTENT_TYPE_JSON.equals(type)) {
      // JSONObject escapes slashes, so a value "a/b" serializes as "a\/b" and the replace below
      // turns it back into "a/b".
      String requestBody = new JSONObject(params).toString();
      // 防止出现 \/
      requestBody = requestBody.replace("\\/", "/");
      body = RequestBody.create(MediaType.parse(mediaType), requestBody);
    } else {
      // Each value is turned into text with String.valueOf, so a null value is sent as the text
      // "null" and numbers as their decimal form.
      FormBody.Builder paramBody = new FormBody.Builder();
      for (Map.Entry<String, Object> entry : params.entrySet()) {
        paramBody.add(entry.getKey(), String.valueOf(entry.getValue()));
      }
      body = paramBody.build();
    }
    bodyRequest(builder, method, body);
  }

  /**
   * builder.build() is called first to read the current URL, so the builder must already have a
   * URL set or OkHttp throws; each param is appended as a query parameter on that URL.
   */
  public static void buildUrlRequest(
      @NonNull Request.Builder builder,
      @NonNull String method,
      @NonNull HashMap<String, Object> params) {
    HttpUrl.Builder url = builder.build().url().newBuilder();
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
    }
    builder.url(url.build());
    // Only HEAD stays HEAD; every other method, including POST, is sent as GET here.
    if (METHOD_HEAD.equals(method)) {
      builder.head();
    } else {
      builder.get();
    }
  }

  /**
   * Cancels and unregisters every HTTP request, using the iterator's remove so the set can still
   * be changed by other threads during the loop.
   */
  public static void cancelAllHttpRequest() {
    Iterator<HttpRequest> iterator = sRunningHttpRequest.iterator();
    HttpRequest call;
    while (iterator.hasNext()) {
      call = iterator.next();
      call.cancel();
      iterator.remove();
    }
  }

  public static void cancelAllLinkRequest() {
    Iterator<LinkRequest> iterator = sRunningLinkRequest.iterator();
    LinkRequest call;
    while (iterator.hasNext()) {
      call = iterator.next();
      call.cancel();
      iterator.remove();
    }
  }

  /**
   * A null tag matches nothing; a tag may match several requests, and each match is cancelled and
   * removed.
   */
  public static void cancelHttpRequest(Object tag) {
    if (tag == null) {
      return;
    }
    Iterator<HttpRequest> iterator = sRunningHttpRequest.iterator();
    HttpRequest call;
    while (iterator.hasNext()) {
      call = iterator.next();
      if (!isSameHttpRequestTag(call, tag)) {
        continue;
      }
      call.cancel();
      iterator.remove();
    }
  }

  public static void cancelLinkRequest(Object tag) {
    if (tag == null) {
      return;
    }
    Iterator<LinkRequest> iterator = sRunningLinkRequest.iterator();
    LinkRequest call;
    while (iterator.hasNext()) {
      call = iterator.next();
      if (!isSameLinkRequestTag(call, tag)) {
        continue;
      }
      call.cancel();
      iterator.remove();
    }
  }

  /**
   * Returns a percentage, not a fraction: 50 of 200 gives 50 / 200 * 100 = 25.0; a total of 0
   * gives 0 instead of dividing by zero.
   */
  public static float calculateProgress(long progress, long total) {
    if (total == 0) {
      return 0.0F;
    }
    return progress / (float) total * 100.0F;
  }

  /**
   * Same walk as cancelAllHttpRequest, but calls close(false) on each request instead of cancel.
   */
  public static void closeAllHttpRequest() {
    Iterator<HttpRequest> iterator = sRunningHttpRequest.iterator();
    HttpRequest call;
    while (iterator.hasNext()) {
      call = iterator.next();
      call.close(false);
      iterator.remove();
    }
  }

  public static void closeAllLinkRequest() {
    Iterator<LinkRequest> iterator = sRunningLinkRequest.iterator();
    LinkRequest call;
    while (iterator.hasNext()) {
      call = iterator.next();
      call.close(false);
      iterator.remove();
    }
  }

  public static void closeHttpRequest(Object tag) {
    if (tag == null) {
      return;
    }
    Iterator<HttpRequest> iterator = sRunningHttpRequest.iterator();
    HttpRequest call;
    while (iterator.hasNext()) {
      call = iterator.next();
      if (!isSameHttpRequestTag(call, tag)) {
        continue;
      }
      call.close(false);
      iterator.remove();
    }
  }

  public static void closeLinkRequest(Object tag) {
    if (tag == null) {
      return;
    }
    Iterator<LinkRequest> iterator = sRunningLinkRequest.iterator();
    LinkRequest call;
    while (iterator.hasNext()) {
      call = iterator.next();
      if (!isSameLinkRequestTag(call, tag)) {
        continue;
      }
      call.close(false);
      iterator.remove();
    }
  }

  /**
   * Finds the first type argument a callback object was declared with; for new Callback<User>() {}
   * it returns User from the first generic interface, and a null result gives Void.class.
   */
  public static Type getGenericType(Object result) {
    if (result == null) {
      return Void.class;
    }
    Type[] classType = result.getClass().getGenericInterfaces();
    Type genType;
    if (classType.length > 0 && classType[0] instanceof ParameterizedType) {
      genType = ((ParameterizedType) classType[0]).getActualTypeArguments()[0];
      return genType;
    }
    // Reached when the class implements no parameterized interface first, such as an anonymous
    // subclass of a generic abstract class; a raw superclass or no arguments gives Void.class.
    genType = result.getClass().getGenericSuperclass();
    if (!(genType instanceof ParameterizedType)) {
      return Void.class;
    }
    Type[] typeArguments = ((ParameterizedType) genType).getActualTypeArguments();
    if (typeArguments.length == 0) {
      return Void.class;
    }
    return typeArguments[0];
  }

  @NonNull
  public static String getMediaType(File file) {
    if (file == null) {
      return "image/*";
    }
    String path = file.getAbsolutePath();
    String extName = MimeTypeMap.getFileExtensionFromUrl(path);
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extName);
    if (mimeType == null) {
      mimeType = "image/*";
    }
    return mimeType;
  }

  /**
   * Returns the shared map itself, not a copy, so entries added through setHttpCommonHeader later
   * are visible to earlier holders.
   */
  @NonNull
  public static HashMap<String, Object> getHttpCommonHeader() {
    return sCommonHeaderMap;
  }

  @NonNull
  public static HashMap<String, Object> getHttpCommonParams() {
    return sCommonParamsMap;
  }

  public static HttpResponseConverter.Factory getHttpConverterFactory() {
    return sHttpConverterFactory;
  }

  public static LinkResponseConverter.Factory getDrariRoConverterFactory() {
    return sDrariRoConverterFactory;
  }

  /**
   * Only the first builder passed in is used; later calls, or calls after okHttpClient already
   * built a default client, leave the client unchanged.
   */
  public static synchronized void initHttp(@NonNull OkHttpClient.Builder builder) {
    if (sHttpClient == null) {
      sHttpClient = builder.build();
    }
  }

  /**
   * The client is built only once, but the converter factory is overwritten on every call,
   * including with null.
   */
  public static synchronized void initHttp(
      @NonNull OkHttpClient.Builder builder, HttpResponseConverter.Factory factory) {
    initHttp(builder);
    sHttpConverterFactory = factory;
  }

  /**
   * As with initHttp, only the first DrariRo builder creates the client; later builders are
   * ignored.
   */
  public static synchronized void initLink(@NonNull DrariRoClient.Builder builder) {
    if (sDrariRoClient == null) {
      sDrariRoClient = new DrariRoClient(builder);
    }
  }

  public static synchronized void initLink(
      @NonNull DrariRoClient.Builder builder, LinkResponseConverter.Factory factory) {
    initLink(builder);
    sDrariRoConverterFactory = factory;
  }

  /**
   * If sHttpClient already exists, httpBuilder is ignored and no DrariRo interceptor is added.
   */
  public static synchronized void initHttpAndLink(
      @NonNull OkHttpClient.Builder httpBuilder,
      @NonNull DrariRoClient.Builder linkBuilder,
      @NonNull String platformId,
      boolean open) {

    // The DrariRo client is created independently of the HTTP client, so it is still set up even
    // when sHttpClient already exists.
    if (sDrariRoClient == null) {
      sDrariRoClient = new DrariRoClient(linkBuilder);
    }

    if (sHttpClient == null) {
      sHttpClient =
          httpBuilder
              .addInterceptor(
                  new DrariRoInterceptor(
                      new DrariRoHttpTranslator(platformId, open) {
                        // Reads the static field each time it is called, so the interceptor always
                        // sees whatever DrariRo client is current.
                        @Nullable
                        @Override
                        public DrariRoClient getDrariRoClient() {
                          return sDrariRoClient;
                        }
                      }))
              .build();
    }
  }

  /**
   * Must run before webSocketHttpClient is first called, or the default client built there takes
   * precedence.
   */
  public static synchronized void initWebSocket(@NonNull OkHttpClient.Builder builder) {
    if (sWebSocketHttpClient == null) {
      sWebSocketHttpClient = builder.build();
    }
  }

  /**
   * True only if some registered request with an equal tag reports isRunning; registered requests
   * that have stopped do not count.
   */
  public static boolean isHttpRequestRunning(Object tag) {
    if (tag == null) {
      return false;
    }
    for (HttpRequest call : sRunningHttpRequest) {
      if (!isSameHttpRequestTag(call, tag)) {
        continue;
      }
      if (call.isRunning()) {
        return true;
      }
    }
    return false;
  }

  public static boolean isLinkRequestRunning(Object tag) {
    if (tag == null) {
      return false;
    }
    for (LinkRequest call : sRunningLinkRequest) {
      if (!isSameLinkRequestTag(call, tag)) {
        continue;
      }
      if (call.isRunning()) {
        return true;
      }
    }
    return false;
  }

  /**
   * A null action is dropped; otherwise the action is queued on the main thread and this method
   * returns at once.
   */
  public static void post(Runnable action) {
    if (action == null) {
      return;
    }
    UI_HANDLER.post(action);
  }

  /**
   * A null target or request never matches; otherwise the request's tag is compared with equals.
   */
  private static boolean isSameHttpRequestTag(HttpRequest request, Object target) {
    if (target == null || request == null) {
      return false;
    }
    Object tag = request.tag();
    if (tag instanceof String && target instanceof String) {
      return ((String) tag).equals(target);
    }
    return tag.equals(target);
  }

  private static boolean isSameLinkRequestTag(LinkRequest request, Object target) {
    if (target == null || request == null) {
      return false;
    }
    Object tag = request.tag();
    if (tag instanceof String && target instanceof String) {
      return ((String) tag).equals(target);
    }
    return tag.equals(target);
  }

  /**
   * Used only for the fallback clients created by okHttpClient and webSocketHttpClient when no
   * builder was supplied.
   */
  private static OkHttpClient.Builder newOkHttpBuilder() {
    return new OkHttpClient.Builder()
        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
  }

  /**
   * Builds a default client on first use if none was initialized; after that every initHttp call
   * keeps this default.
   */
  @NonNull
  public static synchronized OkHttpClient okHttpClient() {
    if (sHttpClient == null) {
      sHttpClient = newOkHttpBuilder().build();
    }
    return sHttpClient;
  }

  /**
   * Removing a request that is not registered has no effect.
   */
  public static void removeHttpRequest(HttpRequest call) {
    if (call == null) {
      return;
    }
    sRunningHttpRequest.remove(call);
  }

  public static void removeLinkRequest(LinkRequest call) {
    if (call == null) {
      return;
    }
    sRunningLinkRequest.remove(call);
  }

  /**
   * Drops the cached entry so the next webSocket call for this URL builds a new FastWebSocket; an
   * empty or null key is ignored.
   */
  public static synchronized void removeWebSocket(String key) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    sRunningWebSocket.remove(key);
  }

  /**
   * Merges into the existing map, overwriting keys that already exist; keys are never cleared, and
   * a null map is ignored.
   */
  public static synchronized void setHttpCommonHeader(HashMap<String, Object> header) {
    if (header == null) {
      return;
    }
    sCommonHeaderMap.putAll(header);
  }

  public static synchronized void setHttpCommonParams(HashMap<String, Object> params) {
    if (params == null) {
      return;
    }
    sCommonParamsMap.putAll(params);
  }

  /**
   * Returns the cached socket for url if there is one; provider is only used when a new
   * FastWebSocket is created, so later calls with another provider get the first one.
   */
  public static synchronized FastWebSocket webSocket(
      WebSocketRequestProvider provider, @NonNull String url) {
    FastWebSocket webSocket = sRunningWebSocket.get(url);
    if (webSocket == null) {
      InternalWebSocket internalWebSocket = new InternalWebSocket(url);
      webSocket = new FastWebSocket(internalWebSocket, provider);
      sRunningWebSocket.put(url, webSocket);
    }
    return webSocket;
  }

  /**
   * Lazily builds the default WebSocket client with the same 15-second timeouts when initWebSocket
   * has not run.
   */
  public static synchronized OkHttpClient webSocketHttpClient() {
    if (sWebSocketHttpClient == null) {
      sWebSocketHttpClient = newOkHttpBuilder().build();
    }
    return sWebSocketHttpClient;
  }

  /**
   * Stays null until initLink or initHttpAndLink runs.
   */
  private static DrariRoClient sDrariRoClient;
  private static LinkResponseConverter.Factory sDrariRoConverterFactory;

  /**
   * May return null when no link initialization has happened.
   */
  public static synchronized DrariRoClient drariroClient() {
    return sDrariRoClient;
  }
  /**
   * Null unless the three-argument initHttp has been called.
   */
  public static HttpRequestInterceptor getHttpRequestInterceptor() {
    return sHttpRequestInterceptor;
  }
  private static HttpRequestInterceptor sHttpRequestInterceptor;

  /**
   * Applies the same once-only client rule as initHttp, then overwrites both the converter factory
   * and the interceptor.
   */
  public static synchronized void initHttp(
      @NonNull OkHttpClient.Builder builder,
      HttpResponseConverter.Factory factory,
      HttpRequestInterceptor interceptor) {
    initHttp(builder, factory);
    sHttpRequestInterceptor = interceptor;
  }

}
