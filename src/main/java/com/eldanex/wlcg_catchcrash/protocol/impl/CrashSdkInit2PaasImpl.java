/*
 * Reports crash SDK initialisation as a signed JSON POST. init puts the SDK version, the tenant id
 * and a fresh UUID into the default parameters, serialises them once, and stores the URL, body and
 * sign value in fields. startInit2Paas sends those fields and reads them again on every retry. A
 * failure is retried after 5 seconds while the retry helper allows it. After that, the request is
 * handed to CrashUtils.offer2WorkManager.
 */
package com.eldanex.wlcg_catchcrash.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTryAgainUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;
import com.eldanex.wlcg_catchcrash.CrashUtils;
import com.eldanex.wlcg_catchcrash.entity.SdkDataEntity;
import com.eldanex.wlcg_catchcrash.protocol.CrashSdkInit2PaasProtocol;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

public class CrashSdkInit2PaasImpl implements CrashSdkInit2PaasProtocol {
    /**
     * One counter for the instance's lifetime; init does not reset it.
     */
    public final WLCGTryAgainUtils mWLCGTryAgainUtils = new WLCGTryAgainUtils("CrashSdkInit2Paas", 1);
    public String mUrl;
    public String mReportJson;
    /**
     * Random UUID made per init call. It is sent as the "ti" body field and also passed to
     * WLCGSignUtils to build the request headers.
     */
    public String mSignParam;
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("CrashInit2Paas");

    private void startInit2Paas() {
        WLLog.d(TAG, "startInit2Paas");
        // Headers are rebuilt from mSignParam on every attempt, while the body stays the JSON
        // serialised in init.
        Map<String, String> reportHeader = WLCGSignUtils.getRequestHeader(mSignParam);
        //复读机上报数据
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postJsonWithHeaders(mUrl, mReportJson, reportHeader, new ResponseSuccessFulCallback() {
            @Override
            public void onFail(int code, String err) {
                WLLog.d(TAG, "init failed,currentCount=" + mWLCGTryAgainUtils.getCurrentTryCount() + ",code=" + code + ",msg=" + err);
                if (mWLCGTryAgainUtils.canTryAgain()) {
                    mWLCGTryAgainUtils.doTryAgain();
                    CrashUtils.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            startInit2Paas();
                        }
                    }, 5 * 1000);
                } else {
                    // After the last direct attempt fails, the same url, body and sign value are
                    // handed over.
                    CrashUtils.offer2WorkManager(CrashCatchFactory.getInstance().getContext(), mUrl, 272, CrashSdkInit2PaasImpl.class.getSimpleName(), mReportJson, mSignParam, "来自crashSdk初始化上报给paas " + System.currentTimeMillis(), 0L);
                }
            }

            @Override
            public void onCallbackSuccess(Call call, String response) {
                WLLog.d(TAG, "init2Paas success");
            }
        });
    }

    @Override
    public void init(Context context) {
        SdkDataEntity sdkDataEntity = CrashCatchFactory.getInstance().getSdkDataEntity();
        String sdkVersion = sdkDataEntity.getGameSdkVerName();
        final String tenantId = sdkDataEntity.getTenantId();
        mSignParam = UUID.randomUUID().toString();
        HashMap<String, String> params = CrashUtils.createDefaultParams(context);
        // An empty game SDK version name falls back to the container version name.
        params.put("v", TextUtils.isEmpty(sdkVersion) ? sdkDataEntity.getContainVerName() : sdkVersion);
        params.put("t", tenantId);
        params.put("ti", mSignParam);
        mUrl = CrashUtils.getPaasUrlPrefix() + WLCGSDKUrlConstant.CATCH_CRASH_INIT;
        mReportJson = WLCGGsonUtils.toJSONString(params);
        startInit2Paas();
    }

}
