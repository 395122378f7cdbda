// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The facts of one ad as the ad server hands them out. The ad service is not rebuilt, so no ad is
// ever loaded; this only holds what its callers read and set.
package com.miui.zeus.mimo.sdk.server.api;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.http.URLParser;

import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAdInfo {
    private long id;
    private String upId;
    private String packageName;
    private String actionUrl;
    private String templateType;
    private String topCardType;
    private String adPassBack;
    private String installGuideToastType;
    private long adStyle;
    private boolean rewardAd;
    private boolean showInstallGuideToast;
    private boolean useMsaDiskLruCache;
    private long downloadStartTime;
    private long refreshInterval;
    private int circulationMaxTime;
    private List<String> assetUrls;
    private List<String> clickMonitorUrls;
    private List<String> viewMonitorUrls;
    private List<String> playMonitorUrls;
    private List<String> stopMonitorUrls;
    private List<String> finishMonitorUrls;
    private final Map<ClickAreaType, ClickEventType> clickEventTypes = new HashMap<>();
    private transient URLParser.ParseCallback adConfig;
    private String name;
    private String landingPageUrl;
    private String image;
    private String activityName;
    private String installExtra;
    private boolean popupActivate;
    private boolean remoteInstall;
    private int popupStyle;
    private int showMode;
    private long popupInterval;
    private long validDuration;
    private long cooldown;
    private long showDuration;

    public long getId() {
        return id;
    }

    public String getUpId() {
        return upId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTopCardType() {
        return topCardType;
    }

    public String getAdPassBack() {
        return adPassBack;
    }

    public long getAdStyle() {
        return adStyle;
    }

    public boolean isRewardAd() {
        return rewardAd;
    }

    public boolean isShowInstallGuideToast() {
        return showInstallGuideToast;
    }

    public String getInstallGuideToastTypeReturnValue() {
        return installGuideToastType;
    }

    public boolean isUseMsaDiskLruCache() {
        return useMsaDiskLruCache;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public String getFirstAssetUrl() {
        return assetUrls == null || assetUrls.isEmpty() ? null : assetUrls.get(0);
    }

    public ClickEventType typeOf(ClickAreaType type) {
        ClickEventType eventType = clickEventTypes.get(type);
        return eventType == null ? ClickEventType.DEFAULT : eventType;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    public URLParser.ParseCallback getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(URLParser.ParseCallback adConfig) {
        this.adConfig = adConfig;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setCirculationMaxTime(int circulationMaxTime) {
        this.circulationMaxTime = circulationMaxTime;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getInstallExtra() {
        return installExtra;
    }

    public boolean isPopupActivate() {
        return popupActivate;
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

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    // A copy made through JSON; the ad config is not copied.
    public BaseAdInfo cloneByJson() {
        return GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(this), BaseAdInfo.class);
    }
}
