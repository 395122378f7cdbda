package com.miui.webkit_api.adapter;

import com.miui.webkit_api.SslErrorHandler;

/**
 * Forwards proceed or cancel for an SSL error to the platform handler. getPlatformHandler returns
 * that same object unchanged.
 */
class SslErrorHandlerAdapter extends SslErrorHandler{
    private android.webkit.SslErrorHandler platformHandler;

    public SslErrorHandlerAdapter(android.webkit.SslErrorHandler platformHandler) {
        this.platformHandler = platformHandler;
    }

    /**
     * Returns the internal platform handler.
     */
    public android.webkit.SslErrorHandler getPlatformHandler() {
        return platformHandler;
    }

    @Override
    public void cancel() {
        platformHandler.cancel();
    }

    @Override
    public void proceed() {
        platformHandler.proceed();
    }
}
