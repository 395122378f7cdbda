/*
 * Stand-in for the OneTrack analytics SDK (com.xiaomi.onetrack, not served by any registry). It
 * sends nothing anywhere: events are kept in memory (the last MAX_EVENTS of them) with the common
 * properties merged in, and printed to logcat in debug mode. With a custom privacy policy, events
 * are dropped until the policy has been accepted; the acceptance is kept in the app's preferences,
 * so a later start's instance has it. getOAID reads the device's OAID service (its stand-in,
 * oaid.DeviceOaidService).
 */
package com.xiaomi.onetrack;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class OneTrack {

    private static final String TAG = "OneTrack";
    private static final int MAX_EVENTS = 500;
    private static volatile boolean debugMode;
    private static volatile boolean accessNetworkEnabled;
    private static volatile boolean disabled;
    private static volatile boolean testMode;
    private static volatile boolean globalBasicMode;

    public enum Mode { APP, SDK }

    public enum UserIdType { XIAOMI, PHONE_NUMBER, QQ, WEIXIN, WEIBO, OTHER }

    public enum NetType { NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET }

    /** Supplies properties that are read anew for every event. */
    public interface ICommonPropertyProvider {
        Map<String, Object> getDynamicProperty(String eventName);
    }

    /** Tells which events count as custom DAU events and which as recommendation events. */
    public interface IEventHook {
        boolean isCustomDauEvent(String eventName);

        boolean isRecommendEvent(String eventName);
    }

    /** One recorded event. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    private final Configuration configuration;
    private final Map<String, Object> commonProperties = new HashMap<>();
    private final LinkedList<Event> events = new LinkedList<>();
    private ICommonPropertyProvider dynamicProvider;
    private boolean privacyPolicyAccepted;
    private String userId;
    private UserIdType userIdType;
    private String instanceId;
    private IEventHook eventHook;

    private final android.content.SharedPreferences preferences;

    private OneTrack(Context context, Configuration configuration) {
        this.configuration = configuration;
        preferences = context.getSharedPreferences("onetrack", Context.MODE_PRIVATE);
        privacyPolicyAccepted = preferences.getBoolean("privacy_accepted_" + configuration.getAppId(), false);
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(context, configuration);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** While disabled, no event is recorded. */
    public static void setDisable(boolean disable) {
        disabled = disable;
    }

    /** Test mode marks each recorded event with "test_mode". */
    public static void setTestMode(boolean test) {
        testMode = test;
    }

    /** In basic mode events carry no user id. */
    public static void setGlobalBasicModeEnable(boolean enable) {
        globalBasicMode = enable;
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        accessNetworkEnabled = enable;
    }

    public synchronized void setCommonProperty(Map<String, ?> properties) {
        if (properties != null) {
            commonProperties.putAll(properties);
        }
    }

    public synchronized void setDynamicCommonProperty(ICommonPropertyProvider provider) {
        dynamicProvider = provider;
    }

    public synchronized void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public synchronized void setEventHook(IEventHook hook) {
        eventHook = hook;
    }

    public synchronized void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyPolicyAccepted = accepted;
        preferences.edit().putBoolean("privacy_accepted_" + configuration.getAppId(), accepted).apply();
    }

    public synchronized void login(String userId, UserIdType type, Map<String, Object> properties,
            boolean isSpecialUser) {
        this.userId = userId;
        this.userIdType = type;
        if (properties != null) {
            commonProperties.putAll(properties);
        }
    }

    public synchronized void logout() {
        userId = null;
        userIdType = null;
    }

    public String getOAID(Context context) {
        return oaid.DeviceOaidService.getOAID(context);
    }

    public void track(String eventName, Map<String, ?> params) {
        record(eventName, params);
    }

    public void adTrack(String eventName, Map<String, ?> params) {
        record(eventName, params);
    }

    // The ad's monitor urls would be called by the real SDK; they are not called here.
    public void adTrack(String eventName, Map<String, ?> params, List<String> monitorUrls) {
        record(eventName, params);
    }

    public void trackServiceQualityEvent(ServiceQualityEvent event) {
        if (event != null) {
            record("onetrack_service_quality", event.toParams());
        }
    }

    /** The recorded events, oldest first. */
    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void record(String eventName, Map<String, ?> params) {
        if (disabled || (configuration.isUseCustomPrivacyPolicy() && !privacyPolicyAccepted)) {
            return;
        }
        Map<String, Object> all = new HashMap<>(commonProperties);
        if (dynamicProvider != null) {
            Map<String, Object> dynamic = dynamicProvider.getDynamicProperty(eventName);
            if (dynamic != null) {
                all.putAll(dynamic);
            }
        }
        if (params != null) {
            all.putAll(params);
        }
        if (userId != null && !globalBasicMode) {
            all.put("user_id", userId);
            all.put("user_id_type", userIdType == null ? null : userIdType.name());
        }
        if (instanceId != null) {
            all.put("instance_id", instanceId);
        }
        if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
            all.put("recommend_event", true);
        }
        if (testMode) {
            all.put("test_mode", true);
        }
        events.addLast(new Event(eventName, all));
        if (events.size() > MAX_EVENTS) {
            events.removeFirst();
        }
        if (debugMode) {
            Log.d(TAG, configuration.getAppId() + " " + eventName + " " + all);
        }
    }
}
