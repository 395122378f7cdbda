/*
 * Immutable hotfix description parsed from the data object of the server's check response; a key
 * that is absent becomes "".
 */
package com.xiaomi.tinygame.hotfix;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 服务端返回给客户端的热修复信息
 */
public final class HotfixInfo {
    public final String uuid;
    public final String hotfixUrl;
    public final String fileMd5;
    public final String hotfixVersion;

    public HotfixInfo(@NonNull JSONObject data) {
        this.uuid = data.optString("uuid", "");
        this.hotfixUrl = data.optString("hotfixURL", "");
        this.fileMd5 = data.optString("fileMD5", "");
        this.hotfixVersion = data.optString("hotfixVersion", "");
    }

    /**
     * Returns "" for null, so callers can call equalsIgnoreCase on the result without a null
     * check.
     */
    @NonNull
    public String getFileMd5() {
        return fileMd5 == null ? "" : fileMd5;
    }

    /**
     * Returns "" for null; HotfixManager passes this value to isNewerPatch and uses it to build
     * the patch file name.
     */
    @NonNull
    public String getHotfixVersion() {
        return hotfixVersion == null ? "" : hotfixVersion;
    }
}
