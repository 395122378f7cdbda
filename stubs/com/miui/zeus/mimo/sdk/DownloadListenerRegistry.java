// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The download listeners of open landing pages, by key.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadListenerRegistry {
    private static final DownloadListenerRegistry INSTANCE = new DownloadListenerRegistry();

    private final Map<String, BaseMimoDownloadListener> listeners = new ConcurrentHashMap<>();

    private DownloadListenerRegistry() {
    }

    public static DownloadListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String key, BaseMimoDownloadListener listener) {
        listeners.put(key, listener);
    }

    public BaseMimoDownloadListener getListener(String key) {
        return key == null ? null : listeners.get(key);
    }
}
