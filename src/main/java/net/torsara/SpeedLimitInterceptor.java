/*
 * Okhttp interceptor that wraps request and response bodies in throttled versions when the upload
 * or download limit is positive. Live bodies are kept in maps keyed by URL, so setDownloadLimit
 * can change the rate of responses that are still being read. Request entries last only while the
 * call proceeds. Response entries are removed when the body is closed.
 */
package net.torsara;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SpeedLimitInterceptor implements Interceptor {

    public ConcurrentHashMap<String, SpeedLimitResponseBody> responseBodies = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, SpeedLimitRequestBody> requestBodies = new ConcurrentHashMap<>();
    /**
     * The limits start as -1 here, but the constructor raises both to Long.MAX_VALUE. A value of
     * zero or below turns off wrapping.
     */
    public long downloadLimit = -1;
    public long uploadLimit = -1;

    public void setDownloadLimit(long downloadLimit) {
        this.downloadLimit = downloadLimit;

        // Each response body still being read gets the new rate. SpeedLimitResponseBody turns a
        // value of zero or below into unlimited.
        for (ConcurrentHashMap.Entry<String, SpeedLimitResponseBody> entry : responseBodies.entrySet()) {
            entry.getValue().setBytesPerSecond(downloadLimit);
        }
    }

    public SpeedLimitInterceptor() {
        setDownloadLimit(Long.MAX_VALUE);
        uploadLimit = Long.MAX_VALUE;
        for (ConcurrentHashMap.Entry<String, SpeedLimitRequestBody> entry : requestBodies.entrySet()) {
            entry.getValue().bytesPerSecond = Long.MAX_VALUE;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        RequestBody requestBody = request.body();

        if (requestBody != null) {
            if (uploadLimit > 0) {
                requestBody = new SpeedLimitRequestBody(uploadLimit, requestBody);
                // A later request to the same URL overwrites this entry.
                requestBodies.put(url, (SpeedLimitRequestBody) requestBody);
            }
            request = request.newBuilder().method(request.method(), requestBody).build();
        }

        Response originalResponse;
        try {
            originalResponse = chain.proceed(request);
        } finally {
            // The two-argument remove drops the entry only if it still maps to this body. An entry
            // replaced by another request to the same URL survives.
            requestBodies.remove(url, requestBody);
        }
        ResponseBody responseBody = originalResponse.body();

        if (downloadLimit > 0) {
            responseBody = new SpeedLimitResponseBody(downloadLimit, responseBody) {
                @Override
                public void close() {
                    // The entry is removed on close, using the same identity-checked remove, so
                    // only this body's entry is dropped.
                    responseBodies.remove(url, this);
                    super.close();
                }
            };
            responseBodies.put(url, (SpeedLimitResponseBody) responseBody);
        }

        return originalResponse.newBuilder().body(responseBody).build();
    }
}
