package com.obrevo.wechat;

import com.obrevo.solid.callback.IObrevoSocketCallback;
import com.obrevo.utils.log.WLLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The one web socket to the WeChat pairing proxy, over OkHttp; its events go to the callback.
 */
public class ObrevoWebSocket {

    private static final String TAG = "ObrevoWebSocket";
    private static final ObrevoWebSocket INSTANCE = new ObrevoWebSocket();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    private volatile WebSocket webSocket;
    private volatile boolean live;
    private volatile IObrevoSocketCallback callback;

    public static ObrevoWebSocket getInstances() {
        return INSTANCE;
    }

    public ObrevoWebSocket setIObrevoSocketCallback(IObrevoSocketCallback callback) {
        this.callback = callback;
        return this;
    }

    public boolean isLive() {
        return live;
    }

    /** Connects to url (ws:// or wss://), closing a socket that is open. */
    public synchronized void connectWebSocket(String url) {
        if (webSocket != null) {
            webSocket.close(1000, "reconnect");
        }
        Request request = new Request.Builder().url(url).build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                if (!isCurrent(socket)) {
                    return;
                }
                live = true;
                IObrevoSocketCallback cb = callback;
                if (cb != null) {
                    cb.onObrevoSocketConnect();
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                IObrevoSocketCallback cb = callback;
                if (cb != null) {
                    cb.onObrevoSocketReceiver(text);
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (!isCurrent(socket)) {
                    return;
                }
                live = false;
                IObrevoSocketCallback cb = callback;
                if (cb != null) {
                    cb.onObrevoSocketClose();
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                if (!isCurrent(socket)) {
                    return;
                }
                live = false;
                WLLog.e(TAG, "web socket failure: " + t);
                IObrevoSocketCallback cb = callback;
                if (cb != null) {
                    cb.onObrevoSocketFailure();
                }
            }
        });
    }

    /** Whether socket is the one the last connect made; a replaced socket's events are dropped. */
    private synchronized boolean isCurrent(WebSocket socket) {
        return socket == webSocket;
    }

    /** Sends text; false when no socket is open. */
    public boolean sendMessage(String message) {
        WebSocket socket = webSocket;
        return socket != null && live && socket.send(message);
    }
}
