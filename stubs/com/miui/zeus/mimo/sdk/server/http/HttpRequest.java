// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// An HTTP request of the SDK: url, method, headers and form parameters, and the key its diagnosis is kept under.
package com.miui.zeus.mimo.sdk.server.http;

import com.miui.zeus.mimo.sdk.NonNullPair;

import java.util.ArrayList;
import java.util.List;

public class HttpRequest {
    public enum Method {
        GET,
        POST
    }

    private final String url;
    private final String diagnosisKey;
    private final boolean download;
    private Method method = Method.GET;
    private final List<NonNullPair> headers = new ArrayList<>();
    private final List<NonNullPair> params = new ArrayList<>();

    private HttpRequest(String url, String diagnosisKey, boolean download) {
        this.url = url;
        this.diagnosisKey = diagnosisKey;
        this.download = download;
    }

    public static HttpRequest create(String url, String diagnosisKey, boolean download) {
        return new HttpRequest(url, diagnosisKey, download);
    }

    public String getUrl() {
        return url;
    }

    public String getDiagnosisKey() {
        return diagnosisKey;
    }

    public boolean isDownload() {
        return download;
    }

    public Method getMethod() {
        return method;
    }

    public List<NonNullPair> getHeaders() {
        return headers;
    }

    public List<NonNullPair> getParams() {
        return params;
    }
}
