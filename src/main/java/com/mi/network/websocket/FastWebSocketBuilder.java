package com.mi.network.websocket;

import androidx.annotation.NonNull;

import com.mi.network.internal.InternalNetworking;

public class FastWebSocketBuilder {

    private final WebSocketRequestProvider webSocketRequestProvider;

    public FastWebSocketBuilder(WebSocketRequestProvider webSocketRequestProvider) {
        this.webSocketRequestProvider = webSocketRequestProvider;
    }

    public FastWebSocketBuilder() {
        this.webSocketRequestProvider = null;
    }

    /**
     * 通过请求键，获取与这个键对应的{@link FastWebSocket}<br>
     * Get the {@link FastWebSocket} for this key <br>
     *
     * @return 与给定的key所对应的{@link FastWebSocket}<br>
     * The {@link FastWebSocket} corresponding to the given key<br>
     */
    public FastWebSocket get(@NonNull String key) {
        // Lookup is by key. The provider is null when the no-arg constructor was used, and is
        // passed on as is.
        return InternalNetworking.webSocket(webSocketRequestProvider, key);
    }
}
