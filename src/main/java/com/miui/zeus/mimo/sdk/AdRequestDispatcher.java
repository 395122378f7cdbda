/*
 * Queues ad requests, runs at most 20 at once on a shared cached executor, and reports each
 * outcome to the request's listener. submitRequest parses the request's upId into a config kept in
 * adConfigs, then either starts the request or parks it in pendingRequests. executeRequest asks a
 * freshly built server for ads off the caller's thread and turns the response into ads or an
 * AdErrorInfo. finishRequest runs afterwards to free the slot and start the oldest waiting
 * request. The two deques and the map are only touched from synchronized methods or from
 * executeRequest, which is itself only called from them.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.server.MimoAdServer;
import com.miui.zeus.mimo.sdk.server.api.AdRequest;
import com.miui.zeus.mimo.sdk.server.api.AdResponse;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.URLParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdRequestDispatcher {
    private static final String TAG = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    public static final int ERROR_CODE_RETRY = 300255;
    public static final int ERROR_CODE_FALLBACK = 2002;

    /**
     * Cap on requests in flight. A 21st submission while 20 are active waits in pendingRequests
     * until one finishes.
     */
    private final int maxConcurrent = 20;

    private static final String KEY_REFRESH_INTERVAL = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    private static final String KEY_CIRCULATION_MAX_TIME = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");

    private final Deque<AdRequest> pendingRequests = new ArrayDeque<>();
    private final Deque<AdRequest> activeRequests = new ArrayDeque<>();
    /**
     * Config parsed from each request's submitted upId, kept until the request finishes. The
     * worker thread passes it to the server and attaches it to every returned ad.
     */
    private final Map<AdRequest, URLParser.ParseCallback> adConfigs = new HashMap<>();

    public synchronized void submitRequest(AdRequest request) {
        // Parsing uses the upId as submitted. When a config comes back, the request's upId is
        // replaced by the config's upId, so the server call, diagnostics and the fallback message
        // all see the rewritten value. A null config is still stored and passed along.
        URLParser.ParseCallback adConfig = URLParser.parse(request.upId);
        adConfigs.put(request, adConfig);
        if (adConfig != null) {
            request.upId = adConfig.upId;
        }
        // The request is counted as active before its task is queued, because finishRequest
        // removes it from activeRequests when the task ends.
        if (activeRequests.size() < maxConcurrent) {
            activeRequests.add(request);
            executeRequest(request);
        } else {
            pendingRequests.add(request);
        }
    }

    /**
     * Called from the worker's finally block, so each completion frees one slot and starts at most
     * one queued request, oldest first.
     */
    private synchronized void finishRequest(AdRequest completedRequest) {
        if (completedRequest == null) {
            return;
        }
        activeRequests.remove(completedRequest);
        adConfigs.remove(completedRequest);
        if (pendingRequests.size() > 0) {
            AdRequest nextRequest = pendingRequests.poll();
            if (nextRequest == null) {
                return;
            }
            activeRequests.add(nextRequest);
            executeRequest(nextRequest);
        }
    }

    /**
     * Returns an empty list for a null or unsuccessful response. Otherwise each ad gets the shared
     * config plus the refresh settings from the response's extra data; an ad whose setup throws is
     * logged and left out while the rest are kept.
     */
    private List<BaseAdInfo> parseAds(AdResponse response, URLParser.ParseCallback adConfig) {
        List<BaseAdInfo> ads = new ArrayList<>();
        if (response != null && response.isSuccessful()) {
            List<BaseAdInfo> infos = response.getAdInfos();
            JSONObject extraData = response.getExtraData();
            for (int i = 0; i < infos.size(); i++) {
                try {
                    BaseAdInfo baseAdInfo = infos.get(i);
                    baseAdInfo.setAdConfig(adConfig);
                    applyRefreshConfig(extraData, baseAdInfo);
                    ads.add(baseAdInfo);
                } catch (Exception e) {
                    SdkLogger.error(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), e);
                }
            }
        }
        return ads;
    }

    private void applyRefreshConfig(JSONObject extraData, BaseAdInfo adInfo) {
        if (extraData == null || adInfo == null) {
            return;
        }
        try {
            // optLong and optInt return 0 when a key is absent or not numeric, so ads from a
            // response without these fields get 0 for both.
            long refreshInterval = extraData.optLong(KEY_REFRESH_INTERVAL);
            int circulationMaxTime = extraData.optInt(KEY_CIRCULATION_MAX_TIME);
            adInfo.setRefreshInterval(refreshInterval);
            adInfo.setCirculationMaxTime(circulationMaxTime);
        } catch (Exception e) {
            SdkLogger.error(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), e);
        }
    }

    private void executeRequest(@NonNull final AdRequest newRequest) {
        // Read on the submitting thread while the lock is held, then captured by the task, so the
        // worker never reads the map itself.
        final URLParser.ParseCallback adConfig = adConfigs.get(newRequest);
        ExecutorHelper.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new server object is built per request, with its base URL chosen by the
                    // staging switch at that moment.
                    MimoAdServer server = AdServerFactory.getAdServer();
                    Result2<AdResponse> responseResult = server.requestAd(
                            SdkContext.getAppContext(), adConfig, newRequest);
                    // Success needs both a successful result and a successful response body;
                    // anything else calls onFailed instead of onLoaded.
                    if (responseResult != null && responseResult.isSuccess() && responseResult.getValue().isSuccessful()) {
                        List<BaseAdInfo> ads = parseAds(responseResult.getValue(), adConfig);
                        if (newRequest.listener != null) {
                            newRequest.listener.onLoaded(ads);
                        }
                    } else {
                        AdErrorInfo adErrorInfo = new AdErrorInfo();
                        // With no result at all, the error keeps the default code -1 and an empty
                        // message.
                        if (responseResult == null) {
                            SdkLogger.error(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "") + adErrorInfo.getErrorCode());
                        } else if (responseResult.getValue() == null || responseResult.getValue().getCode() == 0) {
                            adErrorInfo.setErrorCode(responseResult.getError().value());
                            SdkLogger.error(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "") + adErrorInfo.getErrorCode());
                        } else {
                            final int ret = responseResult.getValue().getCode();
                            String msg = responseResult.getValue().getMessage();
                            // Server code 300255 reaches the listener as 2002, with a message
                            // built from upId and adType in place of the server's text. For
                            // example, ret 300255 gives code 2002, while ret 40001 passes through
                            // with the server's message. The log still records the raw ret.
                            if (ret == ERROR_CODE_RETRY) {
                                adErrorInfo.setErrorCode(ERROR_CODE_FALLBACK);
                                adErrorInfo.setErrorMessage(encodeParams(newRequest.upId, newRequest.adType));
                            } else {
                                adErrorInfo.setErrorCode(ret);
                                adErrorInfo.setErrorMessage(msg);
                            }
                            SdkLogger.error(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "") + ret);
                        }
                        if (newRequest.listener != null) {
                            newRequest.listener.onFailed(adErrorInfo);
                        }

                    }

                } catch (Exception e) {
                    // Exceptions from the request or from a listener callback end up here and are
                    // reported with code -2. If onLoaded itself throws, the listener also receives
                    // onFailed. The failure is recorded against the upId for diagnosis.
                    if (newRequest.listener != null) {
                        newRequest.listener.onFailed(new AdErrorInfo(-2, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")));
                    }
                    DiagnosisHelper.addResult(newRequest.upId, DiagnosisResult2.createFromThrowable(
                            DiagnosisStep.KEY_EXCEPTION_WHEN_EXECUTE_AD_REQUEST, e));
                    SdkLogger.error(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), e);
                } finally {
                    // Releasing in finally keeps the slot count right even when a callback throws.
                    // Without it the request would stay counted as active, and after 20 such cases
                    // every later request would wait in the queue indefinitely.
                    finishRequest(newRequest);
                }
            }
        });
    }

    /**
     * Wraps the id between a prefix and a suffix chosen by adType "0" or "1". Any other type,
     * including null, yields a fixed string and ignores the id.
     */
    private String encodeParams(String url, String adType) {
        String finalUrl;
        if (TextUtils.equals(adType, String.valueOf(0))) {
            StringBuilder builder = new StringBuilder();
            builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).append(url);
            finalUrl = builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString();
        } else if (TextUtils.equals(adType, String.valueOf(1))) {
            StringBuilder builder = new StringBuilder();
            builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).append(url);
            finalUrl = builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString();
        } else {
            finalUrl = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
        }
        return finalUrl;
    }
}
