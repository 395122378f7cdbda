// Stand-in for the app-store SDK's download card (vendor SDK, not served). The app store is not on
// this host: no download can be started, paused, resumed or cancelled through it, so each call answers false.
package com.market.sdk;

public class FloatCardManager {
    public boolean downloadByFloat(String url) {
        return false;
    }

    public boolean downloadOnly(String url) {
        return false;
    }

    public boolean cancelByFloat(String url) {
        return false;
    }

    public boolean pauseByFloat(String url) {
        return false;
    }

    public boolean resumeByFloat(String url) {
        return false;
    }
}
