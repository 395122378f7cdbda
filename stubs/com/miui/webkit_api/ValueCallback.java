/*
 * Stand-in for the MIUI WebView API's ValueCallback (com.miui.webkit_api, not served by any
 * registry): hands one value to its receiver.
 */
package com.miui.webkit_api;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
