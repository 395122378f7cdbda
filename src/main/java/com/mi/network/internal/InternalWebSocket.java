/*
 * Keeps the state of one WebSocket connection: its fixed URL, the OkHttp WebSocket once one is
 * stored, a single WebSocketListener created with the object, and a concurrent set of extra
 * listeners. InternalNetworking.webSocket creates one per URL and wraps it in a FastWebSocket.
 * getWebSocket returns null until setWebSocket has been called.
 */
package com.mi.network.internal;

import java.util.concurrent.ConcurrentHashMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class InternalWebSocket {

  /**
   * Created once in the constructor and handed out by getWebSocketListener, so every caller
   * receives the same instance.
   */
  private final WebSocketListener webSocketListener;

  private final String url;
  /**
   * Concurrent set, so listeners can be added and removed from any thread; adding one twice keeps
   * a single entry.
   */
  private final Set<WebSocketListener> listeners = ConcurrentHashMap.newKeySet();

  private WebSocket webSocket;

  public InternalWebSocket(@NonNull String url) {
    this.url = url;
    // Each callback override below calls only the WebSocketListener base method.
    this.webSocketListener =
        new WebSocketListener() {
          @Override
          public void onClosed(
              @NonNull WebSocket webSocket, int code, @NonNull String reason) {
            super.onClosed(webSocket, code, reason);
          }

          @Override
          public void onClosing(
              @NonNull WebSocket webSocket, int code, @NonNull String reason) {
            super.onClosing(webSocket, code, reason);
          }

          @Override
          public void onFailure(
              @NonNull WebSocket webSocket,
              @NonNull Throwable t,
              @Nullable Response response) {
            super.onFailure(webSocket, t, response);
          }

          @Override
          public void onMessage(
              @NonNull WebSocket webSocket, @NonNull String text) {
            super.onMessage(webSocket, text);
          }

          @Override
          public void onMessage(
              @NonNull WebSocket webSocket, @NonNull ByteString bytes) {
            super.onMessage(webSocket, bytes);
          }

          @Override
          public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
            super.onOpen(webSocket, response);
          }
        };
  }

  /**
   * Null listeners are ignored, so the set holds no null entries.
   */
  public void addWebSocketListener(WebSocketListener listener) {
    if (listener == null) {
      return;
    }
    listeners.add(listener);
  }

  @NonNull
  public String getUrl() {
    return url;
  }

  public WebSocket getWebSocket() {
    return webSocket;
  }

  @NonNull
  public WebSocketListener getWebSocketListener() {
    return webSocketListener;
  }

  public void removeWebSocketListener(WebSocketListener target) {
    if (target == null) {
      return;
    }
    listeners.remove(target);
  }

  /**
   * Replaces any socket stored earlier; null may be stored, and getWebSocket then returns null.
   */
  public void setWebSocket(WebSocket webSocket) {
    this.webSocket = webSocket;
  }
}
