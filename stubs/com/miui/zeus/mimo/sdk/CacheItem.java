// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// A stored activate-popup item: what an installed ad's popup shows and when, ordered by its sort key.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.URLParser;

public class CacheItem {
    private long id;
    private long sortKey;
    private long createTime;
    private String name;
    private String image;
    private String packageName;
    private String action;
    private String activityName;
    private String installExtra;
    private String eventKey;
    private URLParser.ParseCallback urlInfo;
    private boolean remoteInstall;
    private int popupStyle;
    private int showMode;
    private long popupInterval;
    private long validDuration;
    private long cooldown;
    private long showDuration;

    public CacheItem(long id, long sortKey) {
        this.id = id;
        this.sortKey = sortKey;
    }

    public static CacheItem create(BaseAdInfo adInfo, long timestamp) {
        CacheItem item = new CacheItem(adInfo.getId(), timestamp);
        item.createTime = timestamp;
        item.name = adInfo.getName();
        item.image = adInfo.getImage();
        item.packageName = adInfo.getPackageName();
        item.action = adInfo.getActionUrl();
        item.activityName = adInfo.getActivityName();
        item.installExtra = adInfo.getInstallExtra();
        item.eventKey = adInfo.getUpId();
        item.urlInfo = adInfo.getAdConfig();
        item.remoteInstall = adInfo.isRemoteInstall();
        item.popupStyle = adInfo.getPopupStyle();
        item.showMode = adInfo.getShowMode();
        item.popupInterval = adInfo.getPopupInterval();
        item.validDuration = adInfo.getValidDuration();
        item.cooldown = adInfo.getCooldown();
        item.showDuration = adInfo.getShowDuration();
        return item;
    }

    public long getId() {
        return id;
    }

    public long getSortKey() {
        return sortKey;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getInstallExtra() {
        return installExtra;
    }

    public String getEventKey() {
        return eventKey;
    }

    public URLParser.ParseCallback getUrlInfo() {
        return urlInfo;
    }

    public boolean isRemoteInstall() {
        return remoteInstall;
    }

    public int getPopupStyle() {
        return popupStyle;
    }

    public int getShowMode() {
        return showMode;
    }

    public long getPopupInterval() {
        return popupInterval;
    }

    public long getValidDuration() {
        return validDuration;
    }

    public long getCooldown() {
        return cooldown;
    }

    public long getShowDuration() {
        return showDuration;
    }
}
