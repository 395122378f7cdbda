/*
 * Holds the parsed result of an SDK init response: the return code and, when the response carries
 * a crashNotice object, a CrashNotice built from it. Being Serializable, CrashNotice can travel as
 * an Intent extra, which ForceInterceptActivity reads back under the key "crashNotice".
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

import java.io.Serializable;

import app.hook.PatchProvider;

import org.json.JSONObject;

/**
 * 初始化
 */
public final class SdkInitResult {
    /**
     * 0 when the key is missing, as optInt defaults to 0.
     */
    public int retCode;

    /**
     * Notice data shown by ForceInterceptActivity, which uses its title, content and content link.
     */
    public static class CrashNotice implements Serializable {
        public int interception;
        public int crashRetCode;
        public String crashTitle; //提示语的标题
        public String crashContent; //提示语
        public String crashContentUrl; //跳转链接
        public String actionUrl;
        public boolean flag;
        public static PatchProvider changeQuickRedirect;

        public CrashNotice() {
        }

        public int getInterception() {
            return this.interception;
        }

        public int getCrashRetCode() {
            return this.crashRetCode;
        }

        public String getCrashTitle() {
            return this.crashTitle;
        }

        public String getCrashContent() {
            return this.crashContent;
        }

        public String getCrashContentUrl() {
            return this.crashContentUrl;
        }

        public String getActionUrl() {
            return this.actionUrl;
        }

        public boolean getFlag() {
            return this.flag;
        }
    }

    public SdkInitResult(JSONObject jSONObject) {
        // A null object leaves retCode at 0 and crashNotice null.
        if (jSONObject != null) {
            this.retCode = jSONObject.optInt("retCode");
            jSONObject.optString("dispalyToolBar");
            jSONObject.optBoolean("addiction");
            jSONObject.optBoolean("visitor");
            jSONObject.optString("noGamesAfterMillisOfDay");
            jSONObject.optString("noGamesBeforeMillisOfDay");
            jSONObject.optString("workdayDuration");
            jSONObject.optString("freeDayDuration");
            jSONObject.optBoolean("openSmallJar");
            jSONObject.optString("redirectButtonName");
            jSONObject.optString("redirectUrl");
            // The notice is built only when the value under "crashNotice" is a JSON object.
            JSONObject optJSONObject = jSONObject.optJSONObject("crashNotice");
            if (optJSONObject != null) {
                CrashNotice crashNotice = new CrashNotice();
                crashNotice.crashContent = optJSONObject.optString("crashContent");
                crashNotice.crashContentUrl = optJSONObject.optString("crashContentUrl");
                crashNotice.crashRetCode = optJSONObject.optInt("crashRetCode");
                crashNotice.crashTitle = optJSONObject.optString("crashTitle");
                // Read from the key "isInterception", not "interception"; missing int keys give 0
                // and missing string keys give "".
                crashNotice.interception = optJSONObject.optInt("isInterception");
                this.crashNotice = crashNotice;
            }
        }
    }

    /**
     * Stays null unless the response has a crashNotice object, so readers must check for null.
     */
    public CrashNotice crashNotice;
}
