/*
 * A platform ValueCallback that forwards each received value unchanged to a wrapped library
 * ValueCallback; it works in the reverse direction of PlatformValueCallbackAdapter.
 */
package com.miui.webkit_api.adapter;

import android.webkit.ValueCallback;

class ValueCallbackAdapter<T> implements ValueCallback<T> {
    private com.miui.webkit_api.ValueCallback<T> callback;

    public ValueCallbackAdapter(com.miui.webkit_api.ValueCallback<T> callback){
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(T value) {
        callback.onReceiveValue(value);
    }
}
