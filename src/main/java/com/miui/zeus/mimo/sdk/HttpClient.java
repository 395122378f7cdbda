/*
 * Executes one HttpRequest and returns its response as an HttpResponse2.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface HttpClient {
    HttpResponse2 execute(HttpRequest httpRequest);
}
