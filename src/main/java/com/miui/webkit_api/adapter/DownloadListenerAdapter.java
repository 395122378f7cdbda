/*
 * Lets a library DownloadListener receive Android's download callbacks: the platform calls
 * onDownloadStart on this wrapper, which passes all five arguments unchanged to the wrapped
 * listener.
 */
package com.miui.webkit_api.adapter;

import android.webkit.DownloadListener;

class DownloadListenerAdapter implements DownloadListener{
    private com.miui.webkit_api.DownloadListener listener;

    public DownloadListenerAdapter(com.miui.webkit_api.DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
