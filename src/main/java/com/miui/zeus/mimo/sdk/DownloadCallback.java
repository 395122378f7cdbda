/*
 * Receives download outcomes: success and failure pass the data and file URL, and onReport adds
 * parse, hash, token and timing details.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.http.URLParser;

public interface DownloadCallback {
    void onSuccess(String data, String fileUrl);

    void onReport(String data, String fileUrl, URLParser.ParseCallback action, String hash, String token, String extraInfo, long ts, String fileKey);

    void onFailure(String data, String fileUrl);
}
