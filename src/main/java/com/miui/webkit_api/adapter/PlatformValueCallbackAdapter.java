/*
 * Adapts in the direction opposite to ValueCallbackAdapter: a platform
 * android.webkit.ValueCallback is presented as the library's ValueCallback. Values that the
 * library delivers reach the platform callback unchanged through onReceiveValue.
 */
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.ValueCallback;

class PlatformValueCallbackAdapter<T> implements ValueCallback<T> {
    private android.webkit.ValueCallback<T> platformCallback;

    public PlatformValueCallbackAdapter(android.webkit.ValueCallback<T> platformCallback) {
        this.platformCallback = platformCallback;
    }

    /**
     * Returns the ValueCallback object associated with this adapter.
     */
    public android.webkit.ValueCallback<T> getPlatformCallback() {
        return platformCallback;
    }

    @Override
    public void onReceiveValue(T value) {
        platformCallback.onReceiveValue(value);
    }
}
