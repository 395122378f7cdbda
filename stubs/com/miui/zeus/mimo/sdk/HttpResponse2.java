// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// An HTTP response: status code and message, content length and body stream.
package com.miui.zeus.mimo.sdk;

import java.io.InputStream;

public class HttpResponse2 {
    private final int statusCode;
    private final String message;
    private final long contentLength;
    private final InputStream inputStream;

    public HttpResponse2(int statusCode, String message, long contentLength, InputStream inputStream) {
        this.statusCode = statusCode;
        this.message = message;
        this.contentLength = contentLength;
        this.inputStream = inputStream;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
