// Stand-in for the MiMo ad server client (the ad service is not rebuilt): no request gets an ad.
package com.miui.zeus.mimo.sdk.server;

import android.content.Context;

import com.miui.zeus.mimo.sdk.Result2;
import com.miui.zeus.mimo.sdk.server.api.AdRequest;
import com.miui.zeus.mimo.sdk.server.api.AdResponse;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.URLParser;

public class MimoAdServer {
    private final String serverUrl;

    public MimoAdServer(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public Result2<AdResponse> requestAd(Context context, URLParser.ParseCallback adConfig, AdRequest request) {
        return Result2.failure(Error.NO_AD);
    }
}
