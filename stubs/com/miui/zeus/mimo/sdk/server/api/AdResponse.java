// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The ad server's answer: a code and message, the ads and extra data.
package com.miui.zeus.mimo.sdk.server.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdResponse {
    private final int code;
    private final String message;
    private final List<BaseAdInfo> adInfos;
    private final JSONObject extraData;

    public AdResponse(int code, String message, List<BaseAdInfo> adInfos, JSONObject extraData) {
        this.code = code;
        this.message = message;
        this.adInfos = adInfos == null ? new ArrayList<BaseAdInfo>() : adInfos;
        this.extraData = extraData;
    }

    public boolean isSuccessful() {
        return code == 0 && !adInfos.isEmpty();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<BaseAdInfo> getAdInfos() {
        return adInfos;
    }

    public JSONObject getExtraData() {
        return extraData;
    }
}
