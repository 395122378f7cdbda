/*
 * Stand-in for the MIUI webkit API's HttpAuthHandler (com.miui.webkit_api, a vendor WebView SDK that no
 * registry serves): the answer to an HTTP authentication request.
 */
package com.miui.webkit_api;

public abstract class HttpAuthHandler {
    public abstract void cancel();

    public abstract void proceed(String username, String password);

    public abstract boolean useHttpAuthUsernamePassword();
}
