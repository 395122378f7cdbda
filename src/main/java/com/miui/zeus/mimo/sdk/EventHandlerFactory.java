/*
 * Turns ad lifecycle events and download results into analytics records sent through one OneTrack
 * tracker. Each public callback hands its work to a shared executor and returns at once. The
 * background task builds a fresh EventParams map and ends with tracker.adTrack or tracker.track.
 * Ad events gather app identity, network state, click coordinates, pass-back data and a nested
 * JSON blob from putRequestParams, and attach the monitoring URLs that match the event type. The
 * tracker is created once, in the private constructor reached through the lazily built singleton,
 * and it is the only state the callbacks share.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.URLParser;
import com.miui.zeus.mimo.sdk.track.AdEvent;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both callback interfaces so a single object can be registered for ad events and for
 * download outcomes; because the constructor is private, callers obtain it through getInstance.
 */
public final class EventHandlerFactory implements AdEventCallback, DownloadCallback {
    /**
     * Passed as the first argument to every ErrorLoggingTask built below, so all background work
     * in this class shares one tag.
     */
    private static final String TAG = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    private static final String CONST_C = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    private static final String CONST_D = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    /**
     * volatile is required for the double-checked locking in getInstance: without it another
     * thread could see a non-null reference before construction has finished.
     */
    private static volatile EventHandlerFactory instance;
    /**
     * Assigned only in the constructor and then read by every background task; all events from
     * this class go through this one OneTrack instance.
     */
    private OneTrack tracker;

    /**
     * Collects ad-info and request details into a separate EventParams, serializes that map to
     * JSON and stores the string under a single key of the caller's eventParams. The target URL is
     * written separately as a top-level long. Either adInfo or adRequestParams may be null; the
     * matching sections are then skipped.
     */
    public void putRequestParams(EventParams eventParams, AdRequestParams adRequestParams, BaseAdInfo adInfo) {
        String targetUrl;
        // A nested map keeps these fields together as one JSON string instead of spreading them
        // across the top-level event keys.
        EventParams extraParam = new EventParams();
        if (adInfo != null) {
            String templateType = adInfo.getTemplateType();
            extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), templateType);
            extraParam.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adInfo.getAdStyle());
            // These fields are only added for reward ads. Passing null when the toast is not shown
            // means putString leaves the key out entirely rather than storing null.
            if (adInfo.isRewardAd()) {
                String topCardType = adInfo.getTopCardType();
                extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), topCardType);
                extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""),
                        adInfo.isShowInstallGuideToast() ? adInfo.getInstallGuideToastTypeReturnValue() : null);
            }
        }
        if (adRequestParams != null) {
            AreaInfo area = adRequestParams.getArea();
            if (area != null) {
                extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), area.getId());
                extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), area.getName());
                ClickAreaType type = area.getType();
                // Both values are needed because the click-event code comes from
                // adInfo.typeOf(type). If typeOf returns something other than the three listed
                // values, no code key is written.
                if (type != null && adInfo != null) {
                    extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), type.getTag());
                    // Click event type is reported as 0 (default), 1 (auto download) or 2 (no auto download)
                    ClickEventType clickEventTypeOf = adInfo.typeOf(type);
                    if (clickEventTypeOf == ClickEventType.DEFAULT) {
                        extraParam.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), 0L);
                    } else if (clickEventTypeOf == ClickEventType.CLICK_AUTO_DOWNLOAD) {
                        extraParam.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), 1L);
                    } else if (clickEventTypeOf == ClickEventType.CLICK_NO_AUTO_DOWNLOAD) {
                        extraParam.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), 2L);
                    }
                }
                // Each Bounds becomes a map of its four edges, and putBounds skips a null one. The
                // start time, end time and page fields are written whenever adArea exists.
                AdArea adArea = area.getArea();
                if (adArea != null) {
                    extraParam.putBounds(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adArea.outerBounds);
                    extraParam.putBounds(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adArea.innerBounds);
                    extraParam.putBounds(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adArea.closeBounds);
                    extraParam.putBoundsList(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adArea.subBounds);
                    extraParam.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adArea.startTime);
                    extraParam.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adArea.endTime);
                    extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adArea.pageName);
                    extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adArea.pageTag);
                }
            }
            AdExtras extras = adRequestParams.getExtras();
            if (extras != null) {
                extraParam.putBounds(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), extras.bounds);
                extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), extras.label);
                extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), extras.iconUrl);
            }
            // Each of these request strings is converted only when it is non-empty. The second
            // argument (false or 0) is handed to the StringUtils converter as its default.
            String sourceId = adRequestParams.getSourceId();
            if (!TextUtils.isEmpty(sourceId)) {
                extraParam.putBoolean(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), StringUtils.toBoolean(sourceId, false));
            }
            String position = adRequestParams.getPosition();
            if (!TextUtils.isEmpty(position)) {
                extraParam.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), StringUtils.toInt(position, 0));
            }
            String timestamp = adRequestParams.getTimestamp();
            if (!TextUtils.isEmpty(timestamp)) {
                extraParam.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), StringUtils.toInt(timestamp, 0));
            }
            String status = adRequestParams.getStatus();
            if (!TextUtils.isEmpty(status)) {
                extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), status);
            }
            // No emptiness check is needed here, because putString already drops null and empty
            // messages.
            extraParam.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adRequestParams.getMessage());
            // Held until after the JSON is built; it stays null when there are no request params,
            // which skips the final put.
            targetUrl = adRequestParams.getTargetUrl();
        } else {
            targetUrl = null;
        }
        // The device check runs whether or not adInfo or adRequestParams were supplied.
        extraParam.putBoolean(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), AndroidUtils.isMiui(SdkContext.getAppContext()));
        Map<String, Object> params = extraParam.getParams();
        // Prevents an empty JSON object from being attached when none of the puts above stored
        // anything.
        if (!params.isEmpty()) {
            eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), GsonHolder.getGson().toJson(params));
        }
        // The target URL is parsed to a long with 0 as the default and goes on the outer
        // eventParams, not inside the JSON blob.
        if (!TextUtils.isEmpty(targetUrl)) {
            eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), StringUtils.toLong(targetUrl, 0L));
        }
    }

    /**
     * Returns null for a null input, so the caller's later null check still applies. Otherwise it
     * builds a new list that drops null or empty URLs and fills placeholders in the rest from the
     * click info. For example, [u1, "", u2] gives two filled URLs. The input list is not modified.
     */
    private List<String> fillMonitorUrls(AdActionParams clickTrackInfo, List<String> list) {
        if (list == null) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            if (!TextUtils.isEmpty(url)) {
                arrayList.add(UrlUtils.fillPlaceholders(SdkContext.getAppContext(), url, clickTrackInfo));
            }
        }
        return arrayList;
    }

    /**
     * Runs once, under the lock in getInstance. It sets OneTrack's global debug and network-access
     * flags before building the instance. It reads SdkContext.getAppContext, so the app context
     * must be available before the first getInstance call.
     */
    private EventHandlerFactory() {
        OneTrack.setDebugMode(MimoSdkInitHolder.isDebugOn());
        OneTrack.setAccessNetworkEnable(SdkContext.getAppContext(), true);
        Configuration build = new Configuration.Builder()
                .setExceptionCatcherEnable(true)
                .setMode(OneTrack.Mode.SDK)
                .setChannel(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""))
                .setAutoTrackActivityAction(false)
                .setAppId(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""))
                .setAdEventAppId(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""))
                .build();
        this.tracker = OneTrack.createInstance(SdkContext.getAppContext(), build);
        this.tracker.setCustomPrivacyPolicyAccepted(true);
        SdkLogger.info(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "") + MimoSdkInitHolder.isDebugOn());
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from building two trackers.
     */
    public static EventHandlerFactory getInstance() {
        if (instance == null) {
            synchronized (EventHandlerFactory.class) {
                if (instance == null) {
                    instance = new EventHandlerFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Calls the same static OneTrack setter the constructor uses, so it changes the debug flag
     * after startup without rebuilding the tracker.
     */
    public void setDebugMode(boolean debugMode) {
        OneTrack.setDebugMode(debugMode);
    }

    /**
     * Returns immediately; all parameter gathering and sending happen on ThreadPools2.executor.
     * The parameters are final because the anonymous task reads them later on another thread.
     */
    @Override
    public void onAdEvent(final AdEvent adEvent, final BaseAdInfo baseAdInfo, final AdActionParams clickTrackInfo, final AdRequestParams adRequestParams, final String extra) {
        ThreadPools2.executor.execute(new ErrorLoggingTask(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")) {

            @Override
            public void doWork() throws Exception {
                SdkLogger.debug(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "") + adEvent.getName());
                // Stays null unless baseAdInfo is present and the event type maps to a monitor
                // list; the final branch uses it to choose between the two adTrack overloads.
                List list = null;
                EventParams eventParams = new EventParams();
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), extra);
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), NetworkUtils2.getNetStateName(SdkContext.getAppContext()));
                // App identity comes from the ad's config when available. Otherwise it falls back
                // to the host app's own package name and version.
                URLParser.ParseCallback adConfig;
                if (baseAdInfo != null) {
                    adConfig = baseAdInfo.getAdConfig();
                } else {
                    adConfig = null;
                }
                if (adConfig != null) {
                    eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adConfig.packageName);
                    eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adConfig.versionCode);
                    eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), adConfig.versionName);
                } else {
                    eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), SdkContext.getAppContext().getPackageName());
                    eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), AndroidUtils.getVersionCode(SdkContext.getAppContext()));
                    eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), AndroidUtils.getVersionName(SdkContext.getAppContext()));
                }
                // Touch coordinates and the view size are recorded only for CLICK events that
                // carry click info.
                if (clickTrackInfo != null && adEvent == AdEvent.CLICK) {
                    eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), clickTrackInfo.downX);
                    eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), clickTrackInfo.downY);
                    eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), clickTrackInfo.upX);
                    eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), clickTrackInfo.upY);
                    eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), clickTrackInfo.width);
                    eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), clickTrackInfo.height);
                }
                // A non-empty pass-back value is wrapped as a one-element list holding a
                // single-entry map, which is the shape putMapList stores.
                String extractPassBack = extractPassBack(baseAdInfo);
                if (!TextUtils.isEmpty(extractPassBack)) {
                    ArrayList arrayList = new ArrayList();
                    HashMap hashMap = new HashMap();
                    hashMap.put(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), extractPassBack);
                    arrayList.add(hashMap);
                    eventParams.putMapList(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), arrayList);
                }
                // Runs after the top-level fields are set, so the JSON key and the target-URL key
                // land in the same map.
                putRequestParams(eventParams, adRequestParams, baseAdInfo);
                if (baseAdInfo != null) {
                    String monitorType;
                    // Each event type picks its own monitor list. Only click URLs go through
                    // fillMonitorUrls for placeholder filling with the click info; the others are
                    // used as the ad provides them. Any other event leaves the monitor type empty
                    // and list null.
                    if (adEvent == AdEvent.CLICK) {
                        monitorType = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
                        list = EventHandlerFactory.this.fillMonitorUrls(clickTrackInfo, baseAdInfo.getClickMonitorUrls());
                    } else if (adEvent == AdEvent.VIEW) {
                        monitorType = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
                        list = baseAdInfo.getViewMonitorUrls();
                    } else if (adEvent == AdEvent.VIDEO_START) {
                        monitorType = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
                        list = baseAdInfo.getPlayMonitorUrls();
                    } else if (adEvent == AdEvent.VIDEO_PAUSE) {
                        monitorType = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
                        list = baseAdInfo.getStopMonitorUrls();
                    } else if (adEvent == AdEvent.VIDEO_FINISH) {
                        monitorType = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
                        list = baseAdInfo.getFinishMonitorUrls();
                    } else {
                        monitorType = "";
                    }
                    // Substitutes the extra string into the URLs. The check is repeated below
                    // because the replacement result is tested again before logging.
                    if (list != null && !list.isEmpty()) {
                        list = UrlUtils.replaceParamsInList(list, extra);
                    }
                    if (list != null && !list.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).append(monitorType);
                        String message = builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""))
                                .append(GsonHolder.getGson().toJson(list)).toString();
                        SdkLogger.info(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), message);
                    }
                }
                // With monitor URLs the three-argument adTrack is used; otherwise the event is
                // still tracked with params alone, so events without URLs are not lost.
                if (list != null && !list.isEmpty()) {
                    EventHandlerFactory.this.tracker.adTrack(adEvent.getName(), eventParams.getParams(), list);
                } else {
                    EventHandlerFactory.this.tracker.adTrack(adEvent.getName(), eventParams.getParams());
                }
            }
        });
    }

    /**
     * A thin wrapper over a HashMap. Each put checks that the key is non-empty, and the object
     * puts also reject null, so the map holds only entries worth sending. It is not synchronized,
     * so each background task builds its own instance.
     */
    public static class EventParams {
        private Map<String, Object> params;

        private EventParams() {
            this.params = new HashMap();
        }

        /**
         * Returns the live map, not a copy. It is handed straight to Gson or the tracker, so any
         * later puts would show up there.
         */
        public Map<String, Object> getParams() {
            return this.params;
        }

        private void putMapList(String key, List<Map<String, String>> list) {
            if (!TextUtils.isEmpty(key) && list != null) {
                this.params.put(key, list);
            }
        }

        /**
         * Drops both null and empty values, so callers can pass getters that may return null. A
         * later put with the same key overwrites the earlier value.
         */
        private void putString(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.params.put(key, value);
            }
        }

        /**
         * A primitive cannot be null, so only the key is checked; a value of 0 is still stored.
         */
        private void putLong(String key, long value) {
            if (!TextUtils.isEmpty(key)) {
                this.params.put(key, Long.valueOf(value));
            }
        }

        private void putBoolean(String key, boolean value) {
            if (!TextUtils.isEmpty(key)) {
                this.params.put(key, Boolean.valueOf(value));
            }
        }

        /**
         * Stores the four edges of a Bounds as a new map under four fixed keys; a null Bounds
         * writes nothing.
         */
        private void putBounds(String key, Bounds bounds) {
            if (!TextUtils.isEmpty(key) && bounds != null) {
                HashMap hashMap = new HashMap();
                hashMap.put(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), bounds.left);
                hashMap.put(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), bounds.top);
                hashMap.put(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), bounds.right);
                hashMap.put(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), bounds.bottom);
                this.params.put(key, hashMap);
            }
        }

        /**
         * A null or empty list writes nothing. Null elements are skipped, so [b1, null, b2] stores
         * two edge maps, and a list containing only nulls stores an empty list.
         */
        private void putBoundsList(String key, List<Bounds> list) {
            if (!TextUtils.isEmpty(key) && list != null && !list.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                for (Bounds bounds : list) {
                    if (bounds != null) {
                        HashMap hashMap = new HashMap();
                        hashMap.put(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), bounds.left);
                        hashMap.put(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), bounds.top);
                        hashMap.put(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), bounds.right);
                        hashMap.put(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), bounds.bottom);
                        arrayList.add(hashMap);
                    }
                }
                this.params.put(key, arrayList);
            }
        }
    }

    /**
     * Turns an empty pass-back into null and also returns null when there is no ad info; onAdEvent
     * still checks the result with isEmpty.
     */
    private String extractPassBack(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return null;
        }
        String adPassBack = baseAdInfo.getAdPassBack();
        if (!TextUtils.isEmpty(adPassBack)) {
            return adPassBack;
        }
        return null;
    }

    /**
     * Ignores the call when str2 is null or empty. Otherwise it queues a track call carrying str2
     * and the SDK version name under the given event name.
     */
    @Override
    public void onFailure(final String eventName, final String str2) {
        if (StringUtils.isNullOrEmpty(str2)) {
            return;
        }
        ThreadPools2.executor.execute(new ErrorLoggingTask(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")) {

            @Override
            public void doWork() throws Exception {
                SdkLogger.debug(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "") + eventName);
                EventParams eventParams = new EventParams();
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), str2);
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), MimoSdkInitHolder.getVersionName());
                EventHandlerFactory.this.tracker.track(eventName, eventParams.getParams());
            }
        });
    }

    /**
     * The same null-or-empty guard as onFailure. That guard is what makes the length and substring
     * calls below safe from a null str2.
     */
    @Override
    public void onSuccess(final String eventName, final String str2) {
        if (StringUtils.isNullOrEmpty(str2)) {
            return;
        }
        ThreadPools2.executor.execute(new ErrorLoggingTask(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")) {

            @Override
            public void doWork() throws Exception {
                SdkLogger.debug(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "") + eventName);
                EventParams eventParams = new EventParams();
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), MimoSdkInitHolder.getVersionName());
                // The reported value is cut to at most 500 characters
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), str2.length() > 500 ? str2.substring(0, 500) : str2);
                EventHandlerFactory.this.tracker.track(eventName, eventParams.getParams());
            }
        });
    }

    /**
     * Has no early guard, so every call queues a report. The string arguments pass through
     * putString, which leaves out any that are null or empty.
     */
    @Override
    public void onReport(final String str, final String str2, final URLParser.ParseCallback parseCallback, final String eventName, final String str4, final String str5, final long startTime, final String str6) {
        ThreadPools2.executor.execute(new ErrorLoggingTask(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")) {

            @Override
            public void doWork() throws Exception {
                SdkLogger.debug(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "") + eventName);
                EventParams eventParams = new EventParams();
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), str);
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), str5);
                // Elapsed time is measured when the task runs on the executor, not when onReport
                // was called, so time spent waiting in the queue is included. A startTime of 1000
                // read at 1750 reports 750.
                eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), System.currentTimeMillis() - startTime);
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), str4);
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), str2);
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), str6);
                // Uses the package name from the parse callback when one is given, and the host
                // app's package otherwise.
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""),
                        parseCallback != null ? parseCallback.packageName : AndroidUtils.getPackageName(SdkContext.getAppContext()));
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), MimoSdkInitHolder.getVersionName());
                // The network subtype is read when the task runs, which is the same moment the
                // elapsed time above is taken.
                eventParams.putLong(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), NetworkUtils2.getNetworkSubtype(SdkContext.getAppContext()));
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), SdkContext.getSessionId());
                eventParams.putString(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""));
                EventHandlerFactory.this.tracker.track(eventName, eventParams.getParams());
            }
        });
    }
}
