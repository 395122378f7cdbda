/*
 * OkHttp interceptor that re-sends the same request while the response is unsuccessful, making at
 * most maxRetry extra attempts. It returns the last response whether or not it succeeded.
 */
package com.obrevo.http;

import androidx.annotation.Keep;

import com.obrevo.utils.log.WLLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

@Keep
public class OkhttpCustomRetryInterceptor implements Interceptor {

    public int maxRetry;

    public OkhttpCustomRetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        int retryNum = 0;
        Response response = chain.proceed(request);
        while (!response.isSuccessful() && retryNum < maxRetry) {
            // The discarded response is closed before proceed is called again. With maxRetry 2 and
            // three failures, the third response is returned. A maxRetry of zero or less means one
            // attempt only, and an IOException from proceed is not caught here.
            response.close();
            retryNum++;
            WLLog.d("WLCG-Http", "intercept: retryNum = " + retryNum +" url = "+request.url());
            response = chain.proceed(request);
        }
        return response;
    }
}
