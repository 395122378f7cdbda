/*
 * Stand-in for the MIUI webkit API's SslErrorHandler (com.miui.webkit_api, a vendor WebView SDK that no
 * registry serves): the answer to an SSL error.
 */
package com.miui.webkit_api;

public abstract class SslErrorHandler {
    public abstract void cancel();

    public abstract void proceed();
}
