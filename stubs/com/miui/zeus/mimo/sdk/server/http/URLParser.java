// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The ad config of an ad unit id: which package and version the ad unit belongs to. The ad service
// is not rebuilt, so no ad unit id carries a config here.
package com.miui.zeus.mimo.sdk.server.http;

public final class URLParser {
    private URLParser() {
    }

    public static ParseCallback parse(String upId) {
        return null;
    }

    public static class ParseCallback {
        public String upId;
        public String packageName;
        public long versionCode;
        public String versionName;
    }
}
