/*
 * Stand-in for the MIUI webkit API's ValueCallback (com.miui.webkit_api, a vendor WebView SDK that no
 * registry serves): the callback through which a web view hands a value back.
 */
package com.miui.webkit_api;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
