/*
 * Runs each request to completion on the calling thread instead of handing it off.
 */
package com.loopj.android.http;

import android.content.Context;

public final class w_2 extends AsyncHttpClient {
    public w_2() {
        super(false, 80, 443);
    }

    @Override
    public final s_2 sendRequest(impl.HttpClientImpl client, protocol.RequestContext httpContext, methods.UriRequest uriRequest, String contentType, t_2 responseHandler, Context context) {
        if (contentType != null) {
            ((message.BaseHttpMessage) uriRequest).addHeader("Content-Type", contentType);
        }
        responseHandler.setUseSynchronousMode(true);
        /*
         * will execute the request directly
         */
        AsyncHttpRequest request = new AsyncHttpRequest(client, httpContext, uriRequest, responseHandler);
        request.run();
        // run has already finished, so the handle wraps null and its a method always returns
        // false.
        return new s_2(null);
    }
}
