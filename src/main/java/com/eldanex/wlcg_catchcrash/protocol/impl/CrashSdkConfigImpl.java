/*
 * Fetches a remote switch for Java-crash, native-crash and ANR capture and turns it into
 * CrashConfig.ConfigOptions, which are passed to the caller's callback. getConfig stores the
 * callback first. It then either answers at once with OPEN_ALL when force-open is set, or builds a
 * per-package URL and calls startRequest. The response is parsed from JSON into a status, and
 * parseSdkConfig maps that status to three handler flags. Failed requests are retried after 2
 * seconds while the retry helper allows it, and the delayed retry reads the URL from a field.
 */
package com.eldanex.wlcg_catchcrash.protocol.impl;

import android.content.Context;

import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTryAgainUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;
import com.eldanex.wlcg_catchcrash.CrashUtils;
import com.eldanex.wlcg_catchcrash.entity.CollectStatusEnum;
import com.eldanex.wlcg_catchcrash.entity.CrashSdkConfigEntity;
import com.eldanex.wlcg_catchcrash.listener.CrashSdkConfigCallback;
import com.eldanex.wlcg_catchcrash.protocol.CrashSdkConfigProtocol;

import app.anr.CrashConfig;

import okhttp3.Call;

/**
 * 获取异常捕获配置的实现
 */
public class CrashSdkConfigImpl implements CrashSdkConfigProtocol {
    /**
     * Built once per getConfig call, so delayed retries request the same URL with the same ts
     * value.
     */
    public String mCdnConfigUrl;
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("CrashSdkConfigImpl");

    /**
     * One retry counter for the whole instance, and nothing here resets it. A later getConfig call
     * on the same object therefore starts with the retries already used.
     */
    public final WLCGTryAgainUtils mWLCGTryAgainUtils = new WLCGTryAgainUtils("CrashSdkConfigImpl", 1);

    public CrashSdkConfigCallback mCrashSdkConfigCallback;

    //解析配置并回调
    private void parseSdkConfig(CrashSdkConfigEntity crashSdkConfigEntity) {
        // A malformed response (PARSE_CONFIG_FAILED) turns all three handlers off. An unreachable
        // server (GET_CONFIG_FAILED) leaves all three on. Any status not listed below leaves the
        // options at the ConfigOptions defaults.
        CollectStatusEnum collectStatusEnumCreate = CollectStatusEnum.create(crashSdkConfigEntity.getCollectStatus());
        WLLog.d(TAG, "parseSdkConfig: " + collectStatusEnumCreate);
        CrashConfig.ConfigOptions configOptions = new CrashConfig.ConfigOptions();
        switch (collectStatusEnumCreate) {
            case CLOSE_ALL:
            case ERROR_CONFIG:
            case PARSE_CONFIG_FAILED: {
                configOptions.enableJavaCrashHandler = false;
                configOptions.enableNativeCrashHandler = false;
                configOptions.enableAnrHandler = false;
                break;
            }

            case OPEN_ALL:
            case GET_CONFIG_FAILED:
                configOptions.enableJavaCrashHandler = true;
                configOptions.enableNativeCrashHandler = true;
                configOptions.enableAnrHandler = true;
                break;
        }
        mCrashSdkConfigCallback.callback(configOptions);
    }

    private void startRequest(String cdnConfigUrl) {
        WLLog.d(TAG, "startRequest");
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().get(cdnConfigUrl, new ResponseSuccessFulCallback() {

            @Override
            public void onCallbackSuccess(Call call, String result) {
                WLLog.d(TAG, "getConfig success");
                if (CrashCatchFactory.getInstance().isDebugMode()) {
                    WLLog.d(TAG, "debugmode--->getConfig result=" + result);
                }
                CrashSdkConfigEntity crashSdkConfigEntity = null;
                try {
                    // Either an exception or a null result ends in PARSE_CONFIG_FAILED below, so
                    // the callback still runs.
                    crashSdkConfigEntity = WLCGGsonUtils.parseObject(result, CrashSdkConfigEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (crashSdkConfigEntity == null) {
                    parseSdkConfig(new CrashSdkConfigEntity(CollectStatusEnum.PARSE_CONFIG_FAILED.value));
                } else {
                    parseSdkConfig(crashSdkConfigEntity);
                }
            }

            @Override
            public void onFail(int code, String err) {
                WLLog.d(TAG, "getConfig failed,currentCount=" + mWLCGTryAgainUtils.getCurrentTryCount() + ",code=" + code + ",msg=" + err);
                // While the helper allows it, the same URL is requested again after 2000 ms. Once
                // it refuses, the callback receives GET_CONFIG_FAILED with every handler enabled.
                if (mWLCGTryAgainUtils.canTryAgain()) {
                    mWLCGTryAgainUtils.doTryAgain();
                    CrashUtils.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field rather than a parameter; getConfig sets the field
                            // before the first request, so the value is the same.
                            startRequest(mCdnConfigUrl);
                        }
                    }, 2 * 1000);
                } else {
                    parseSdkConfig(new CrashSdkConfigEntity(CollectStatusEnum.GET_CONFIG_FAILED.value));
                }
            }
        });
    }

    @Override
    public void getConfig(Context context, CrashSdkConfigCallback callback) {
        mCrashSdkConfigCallback = callback;
        // Force-open skips the storage lookup and the network request, and calls back before
        // getConfig returns.
        if (CrashCatchFactory.getInstance().isForceOpen()) {
            WLLog.w(TAG, "sdk开启了强制异常捕获功能，不去请求cdn开关配置！！！！");
            parseSdkConfig(new CrashSdkConfigEntity(CollectStatusEnum.OPEN_ALL.value));
        } else {
            String packageName = WLStorageFactory.getInstance().getStorageHostAppInfo(context).getPackageName().toLowerCase();
            String cdnConfig = CrashUtils.getCDNConfigEnv();
            // For example, package "Com.Example.Game" gives CATCH_CRASH_URL_HOST +
            // "/<env>/com.example.game_android.html?ts=" + current millis, so each getConfig call
            // uses a different URL.
            mCdnConfigUrl = WLCGSDKUrlConstant.CATCH_CRASH_URL_HOST + "/" + cdnConfig + "/" + packageName + "_android.html?ts=" + System.currentTimeMillis();
            startRequest(mCdnConfigUrl);
        }
    }


}
