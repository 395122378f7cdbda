/*
 * Holds the fields of one ad request or report, built only through static factories that each fill
 * a few fields and leave the rest null. Callers read back the fields they need through the
 * getters, so a null getter result means the factory used did not set that field. The numeric
 * inputs (error code, position, timestamp) are stored as decimal strings rather than numbers.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import mimo_1011.xorcodec.XorCodec;

public final class AdRequestParams {
    /**
     * Built by withArea or forClickAreaWithId (directly or through forArea and forClickArea);
     * every other factory leaves it null.
     */
    private AreaInfo area;
    private String timestamp;
    private String targetUrl;
    private AdExtras extras;
    private String position;
    private String sourceId;
    private String status;
    private String message;

    /**
     * Keeps the code as text, so an error code of 404 is returned by getStatus as "404".
     */
    public static AdRequestParams withStatusAndMessage(int errorCode, String message) {
        AdRequestParams params = new AdRequestParams();
        params.status = String.valueOf(errorCode);
        params.message = message;
        return params;
    }

    public static AdRequestParams withTargetUrl(String targetUrl) {
        AdRequestParams params = new AdRequestParams();
        params.targetUrl = targetUrl;
        return params;
    }

    public static AdRequestParams withPosition(int position) {
        AdRequestParams params = new AdRequestParams();
        params.position = String.valueOf(position);
        return params;
    }

    public static AdRequestParams withTimestamp(long timestamp) {
        AdRequestParams params = new AdRequestParams();
        params.timestamp = String.valueOf(timestamp);
        return params;
    }

    public static AdRequestParams withSourceId(String sourceId) {
        AdRequestParams params = new AdRequestParams();
        params.sourceId = sourceId;
        return params;
    }

    /**
     * Only the first AreaInfo argument is filled here; the click type and area stay null.
     */
    public static AdRequestParams withArea(String adArea) {
        AdRequestParams params = new AdRequestParams();
        params.area = new AreaInfo(adArea, null, null, null);
        return params;
    }

    /**
     * Same as forClickAreaWithId with no ad id and no click type.
     */
    public static AdRequestParams forArea(AdArea adArea) {
        return forClickAreaWithId(null, null, adArea);
    }

    /**
     * Same as forClickAreaWithId with a null ad id.
     */
    public static AdRequestParams forClickArea(ClickAreaType clickAreaType, AdArea area) {
        return forClickAreaWithId(null, clickAreaType, area);
    }

    public static AdRequestParams forClickAreaWithId(String adId, ClickAreaType clickAreaType, AdArea adArea) {
        AdRequestParams params = new AdRequestParams();
        // The second AreaInfo argument is a decoded string, fixed for every call, so only the id,
        // click type and area vary between requests.
        params.area = new AreaInfo(adId, XorCodec.decodeString(new byte[]{}, ""), clickAreaType, adArea);
        return params;
    }

    public static AdRequestParams withExtras(String targetUrl, AdExtras extras) {
        AdRequestParams params = new AdRequestParams();
        params.targetUrl = targetUrl;
        params.extras = extras;
        return params;
    }

    /**
     * Like withExtras, but also records the source id in the same object.
     */
    public static AdRequestParams withExtrasAndSourceId(String targetUrl, AdExtras extras, String sourceId) {
        AdRequestParams params = new AdRequestParams();
        params.targetUrl = targetUrl;
        params.extras = extras;
        params.sourceId = sourceId;
        return params;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public AdExtras getExtras() {
        return extras;
    }

    public AreaInfo getArea() {
        return area;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPosition() {
        return position;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
