// Stand-in for the analytics SDK's tracker (vendor SDK, not served): called members only. The
// analytics service can't be had: tracked events are kept in memory, and sent nowhere.
package com.xiaomi.onetrack;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OneTrack {
    public enum Mode {
        APP,
        SDK
    }

    private static volatile boolean debugMode;
    private static volatile boolean networkAccessEnabled;

    private final Configuration configuration;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean privacyPolicyAccepted;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(configuration);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        networkAccessEnabled = enable;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyPolicyAccepted = accepted;
    }

    public void track(String eventName, Map<String, Object> params) {
        events.add(eventName);
    }

    public void adTrack(String eventName, Map<String, Object> params) {
        events.add(eventName);
    }

    public void adTrack(String eventName, Map<String, Object> params, List<String> monitorUrls) {
        events.add(eventName);
    }
}
