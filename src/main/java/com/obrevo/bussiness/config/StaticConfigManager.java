/*
 * Fetches the static config file for a given SDK version over HTTP and hands the result to
 * StaticConfigCallback, which caches it and serves the cache on failure. A single shared instance
 * comes from a lazily loaded holder class, and its HTTP client is built on first use.
 */
package com.obrevo.bussiness.config;

import android.app.Application;

import com.obrevo.http.CustomizeHttpRequestImpl;
import com.obrevo.http.HttpRequestProtocol;
import com.obrevo.http.OkhttpCustomRetryInterceptor;
import com.obrevo.http.TimeOutDns;
import com.eldanex.bridge.listener.ResultCallBackListener;

import java.util.concurrent.TimeUnit;

public class StaticConfigManager {
    public HttpRequestProtocol request;
    public static final String STATIC_CONFIG_URL = "https://static-config.example/%s/so-file/static_config.conf";
    public static final String SAVE_SP = "static_config";
    public static final String SAVE_SP_KEY = "static_config_key";

    /**
     * Builds the client on the first call and reuses it after that. Connect, write, read and DNS
     * lookup each get a 5-second limit, and the client's own connection retry is off in favour of
     * the custom retry interceptor constructed with 2.
     */
    private HttpRequestProtocol getHttpRequest() {
        if (request == null) {
            request = new CustomizeHttpRequestImpl.Builder().
                    retryOnConnectionFailure(false).
                    setCustomInterceptor(new OkhttpCustomRetryInterceptor(2)).
                    setTimeout_connect(TimeUnit.SECONDS.toMillis(5)).
                    setTimeout_wirte(TimeUnit.SECONDS.toMillis(5)).
                    setTimeout_read(TimeUnit.SECONDS.toMillis(5)).
                    setDns(new TimeOutDns(TimeUnit.SECONDS.toMillis(5))).create();
        }
        return request;
    }


    public static final class StaticConfigHolder {
        public static final StaticConfigManager INSTANCE = new StaticConfigManager();
    }

    public static StaticConfigManager getInstance() {
        return StaticConfigHolder.INSTANCE;
    }

    public void getStaticConfig(Application applicationContext, String sdkVersion, ResultCallBackListener l) {
        // The version fills the single %s, so "3.1" gives .../3.1/so-file/static_config.conf.
        String url = String.format(STATIC_CONFIG_URL, sdkVersion);
        getHttpRequest().get(url, new StaticConfigCallback(l, applicationContext));
    }


}
