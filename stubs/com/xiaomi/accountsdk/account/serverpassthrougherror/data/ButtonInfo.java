// Stand-in for the vendor account SDK's ButtonInfo (not served): one button of a passed-through
// error dialog, with where it leads (a native page with its parameters, or a web page).
package com.xiaomi.accountsdk.account.serverpassthrougherror.data;

import java.util.Collections;
import java.util.Map;

import listener.ClickListener;

public class ButtonInfo {
    private final String text;
    private final String nativePage;
    private final Map<String, Object> pageParams;
    private final String extraWebUrl;
    private ClickListener localClickListener;

    public ButtonInfo(String text, String nativePage, Map<String, Object> pageParams, String extraWebUrl) {
        this.text = text;
        this.nativePage = nativePage;
        this.pageParams = pageParams != null ? pageParams : Collections.<String, Object>emptyMap();
        this.extraWebUrl = extraWebUrl;
    }

    public String getText() {
        return text;
    }

    public String getNativePage() {
        return nativePage;
    }

    public Map<String, Object> getPageParams() {
        return pageParams;
    }

    public String getExtraWebUrl() {
        return extraWebUrl;
    }

    public ClickListener getLocalClickListener() {
        return localClickListener;
    }

    public void setLocalClickListener(ClickListener localClickListener) {
        this.localClickListener = localClickListener;
    }

    @Override
    public String toString() {
        return "ButtonInfo{text=" + text + ", nativePage=" + nativePage + ", extraWebUrl=" + extraWebUrl + "}";
    }
}
