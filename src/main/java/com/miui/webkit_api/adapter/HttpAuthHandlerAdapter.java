/*
 * Wraps Android's HttpAuthHandler as the library's HttpAuthHandler. Cancel, proceed and the
 * stored-credentials query all go straight to the platform handler.
 */
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.HttpAuthHandler;

class HttpAuthHandlerAdapter extends HttpAuthHandler {
    private android.webkit.HttpAuthHandler platformHandler;

    public HttpAuthHandlerAdapter(android.webkit.HttpAuthHandler platformHandler) {
        this.platformHandler = platformHandler;
    }

    /**
     * Returns the internal platform handler.
     */
    public android.webkit.HttpAuthHandler getPlatformHandler() {
        return platformHandler;
    }

    @Override
    public void cancel() {
        platformHandler.cancel();
    }

    @Override
    public void proceed(String username, String password) {
        // The username and password are handed to the platform exactly as given, including null
        // values.
        platformHandler.proceed(username, password);
    }

    @Override
    public boolean useHttpAuthUsernamePassword() {
        return platformHandler.useHttpAuthUsernamePassword();
    }
}
