/*
 * Handles the result of the static config request. On success it passes the body to the listener
 * and then caches it under a fixed key in the "static_config" storage. On failure it logs and
 * falls back to the cached copy, and reports the error only when nothing is cached.
 */
package com.obrevo.bussiness.config;

import android.app.Application;
import android.text.TextUtils;

import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.listener.ResultCallBackListener;

import okhttp3.Call;

public final class StaticConfigCallback extends ResponseSuccessFulCallback {
    public final ResultCallBackListener listener;
    public final Application application;


    public StaticConfigCallback(ResultCallBackListener l, Application applicationContext) {
        listener = l;
        application = applicationContext;
    }

    @Override
    public final void onCallbackSuccess(Call call, final String data) {
        listener.success(data);
        WLStorageFactory.getInstance().getStorageProtocol(application, StaticConfigManager.SAVE_SP).save(StaticConfigManager.SAVE_SP_KEY, data);
    }

    @Override
    public final void onFail(int code, String msg) {
        WLLog.e("static_config", "get error, code = " + code + " msg = " + msg);
        String data = WLStorageFactory.getInstance().getStorageProtocol(application, StaticConfigManager.SAVE_SP).getString(StaticConfigManager.SAVE_SP_KEY);
        // An empty or missing cached value counts as no copy, so the original code and message go
        // to the listener.
        if (!TextUtils.isEmpty(data)) {
            listener.success(data);
        } else {
            listener.error(code, msg);
        }
    }
}
