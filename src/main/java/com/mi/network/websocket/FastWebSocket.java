/*
 * Wraps an InternalWebSocket that holds the URL, the listeners and, once connected, the OkHttp
 * WebSocket. connect() opens the socket once, using the provider's OkHttpClient or a shared
 * fallback, and stores it back in the InternalWebSocket. send and close act on that stored socket
 * and return false while none exists.
 */
package com.mi.network.websocket;

import androidx.annotation.NonNull;

import com.mi.network.internal.InternalNetworking;
import com.mi.network.internal.InternalWebSocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class FastWebSocket {

    private final InternalWebSocket internalWebSocket;
    private final WebSocketRequestProvider webSocketRequestProvider;
    /**
     * Set by the first connect() call before the socket is created, so isConnected() reports that
     * connect was called, not that the socket is open.
     */
    private volatile boolean connected = false;

    public FastWebSocket(@NonNull InternalWebSocket internalWebSocket, WebSocketRequestProvider webSocketRequestProvider) {
        this.internalWebSocket = internalWebSocket;
        this.webSocketRequestProvider = webSocketRequestProvider;
    }

    public boolean close(int code, String reason) {
        WebSocket webSocket = internalWebSocket.getWebSocket();
        if (webSocket == null) {
            return false;
        }
        return webSocket.close(code, reason);
    }

    public void connect() {
        // Later calls return here. This class never clears the flag, so calling close() and then
        // connect() does not reopen the socket.
        if (connected) {
            return;
        }
        synchronized (this) {
            connected = true;
        }
        Request request = new Request.Builder()
                .url(internalWebSocket.getUrl())
                .build();
        // Falls back to InternalNetworking's client when there is no provider or the provider
        // returns null.
        OkHttpClient client = webSocketRequestProvider == null
                ? null
                : webSocketRequestProvider.client();
        if (client == null) {
            client = InternalNetworking.webSocketHttpClient();
        }
        WebSocket webSocket = client.newWebSocket(request, internalWebSocket.getWebSocketListener());
        // The socket is stored so that send and close, which read it back from the
        // InternalWebSocket, can use it.
        internalWebSocket.setWebSocket(webSocket);
    }

    public boolean send(String text) {
        WebSocket webSocket = internalWebSocket.getWebSocket();
        if (webSocket == null) {
            return false;
        }
        return webSocket.send(text);
    }

    public boolean send(ByteString bytes) {
        WebSocket webSocket = internalWebSocket.getWebSocket();
        if (webSocket == null) {
            return false;
        }
        return webSocket.send(bytes);
    }

    public FastWebSocket addWebSocketListener(WebSocketListener webSocketListener) {
        if (webSocketListener == null) {
            return this;
        }
        internalWebSocket.addWebSocketListener(webSocketListener);
        return this;
    }

    public FastWebSocket removeWebSocketListener(WebSocketListener webSocketListener) {
        if (webSocketListener == null) {
            return this;
        }
        internalWebSocket.removeWebSocketListener(webSocketListener);
        return this;
    }

    public boolean isConnected() {
        return connected;
    }
}
