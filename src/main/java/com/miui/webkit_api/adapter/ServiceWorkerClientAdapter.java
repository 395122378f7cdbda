/*
 * Lets a library ServiceWorkerClient answer Android's service worker request interception. The
 * request is converted into a library type, and the library's response is converted back.
 */
package com.miui.webkit_api.adapter;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

class ServiceWorkerClientAdapter extends ServiceWorkerClient{

    private com.miui.webkit_api.ServiceWorkerClient client;

    public ServiceWorkerClientAdapter(com.miui.webkit_api.ServiceWorkerClient client) {
        this.client = client;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        com.miui.webkit_api.WebResourceResponse response = client.shouldInterceptRequest(request == null ? null : new com.miui.webkit_api.adapter.WebResourceRequestAdapter(request));
        // A null response means the request is not intercepted. Otherwise getObject must return an
        // android.webkit.WebResourceResponse, or the cast throws ClassCastException.
        return response == null ? null : (WebResourceResponse) response.getObject();
    }
}
