/*
 * Stand-in for the MIUI webkit API's DownloadListener (com.miui.webkit_api, a vendor WebView SDK that no
 * registry serves): told when a page asks for a download.
 */
package com.miui.webkit_api;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
