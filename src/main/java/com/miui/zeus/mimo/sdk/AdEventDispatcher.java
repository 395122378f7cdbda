/*
 * Sends ad-tracking events to a list of DownloadCallback reporters, which holds only the object
 * returned by EventHandlerFactory.getInstance(). The report* entry points fill in whichever of the
 * eight event fields they have and pass null for the rest. All of them end in dispatchEvent, which
 * calls onReport on each reporter. reportText and reportMessage use onSuccess and onFailure
 * instead. No state is kept between calls.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.URLParser.ParseCallback;
import mimo_1011.xorcodec.XorCodec;

import java.util.ArrayList;
import java.util.List;

public class AdEventDispatcher {
    /**
     * A new list is built on every call, so each dispatch reaches whatever getInstance() returns
     * at that moment.
     */
    private static List<DownloadCallback> getReporters() {
        ArrayList<DownloadCallback> reporters = new ArrayList<>();
        reporters.add(EventHandlerFactory.getInstance());
        return reporters;
    }

    public static void reportAdEvent(BaseAdInfo baseAdInfo, String param, String packageName, long time) {
        reportAdEventWithExtra(baseAdInfo, param, packageName, time, null);
    }

    public static void reportText(String text) {
        for (DownloadCallback reporter : getReporters()) {
            // The first argument is a fixed tag decoded at runtime, and the caller's text goes in
            // the second slot.
            reporter.onSuccess(XorCodec.decodeString(new byte[]{}, ""), text);
        }
    }

    public static void reportMessage(String message) {
        for (DownloadCallback reporter : getReporters()) {
            reporter.onFailure(XorCodec.decodeString(new byte[]{}, ""), message);
        }
    }

    public static void reportAdEventWithExtra(BaseAdInfo baseAdInfo, String param, String packageName, long time, String extraInfo) {
        String upId = null;
        String upIdDi = null;
        String clickurl = null;
        ParseCallback adConfig = null;
        // A null ad is allowed: upId, id, click url and config then stay null, and the event is
        // still dispatched.
        if(baseAdInfo != null) {
             upId = baseAdInfo.getUpId();
             // The numeric id is sent as text, so id 42 becomes "42".
             upIdDi = String.valueOf(baseAdInfo.getId());
             clickurl = baseAdInfo.getFirstAssetUrl();
             adConfig = baseAdInfo.getAdConfig();
        }
        dispatchEvent(
                upId,
                upIdDi,
                adConfig,
                param,
                packageName,
                clickurl,
                time,
                extraInfo);
    }

    public static void reportUrlEvent(String upId, ParseCallback adConfig, String param, String packageName, long time, String extraInfo) {
        dispatchEvent(
                upId,
                null,
                adConfig,
                param,
                packageName,
                null,
                time,
                extraInfo);
    }

    /**
     * The download url goes in the param slot, and the package name, click url and extra info are
     * sent as null.
     */
    public static void reportUrlEventBasic(String upId, ParseCallback adConfig, String downloadUrl, long time) {
        dispatchEvent(
                upId,
                null,
                adConfig,
                downloadUrl,
                null,
                null,
                time,
                null);
    }

    /**
     * Each reporter gets the arguments in the same order and runs in turn on the calling thread,
     * so an exception from one reporter stops the later ones.
     */
    public static void dispatchEvent(String upId, String upIdDi, ParseCallback adConfig, String param, String packageName, String clickurl, long time, String extraInfo) {
        for (DownloadCallback reporter : getReporters()) {
            reporter.onReport(
                    upId,
                    upIdDi,
                    adConfig,
                    param,
                    packageName,
                    clickurl,
                    time,
                    extraInfo);
        }
    }

    /**
     * This event is not tied to an ad, so every ad-derived field is null.
     */
    public static void reportEvent(String param, String packageName, long time) {
        dispatchEvent(null, null, null, param, packageName, null, time, null);
    }
}
