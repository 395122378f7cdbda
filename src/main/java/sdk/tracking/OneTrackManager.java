/*
 * Process-wide holder of the OneTrack instance and the identity fields sent with events. configure
 * must run first: it creates the OneTrack instance and fills appId and the version fields.
 * setCommonProperties then pushes those as static common properties and registers a
 * DynamicPropertyProvider for fuid and trackId, and track forwards events. While configure has not
 * run, oneTrack is null and both setCommonProperties and track do nothing.
 */
package sdk.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.DebugModeConfig;
import app.net.Logger2;
import app.patch2.DeviceInfo2;

import java.util.HashMap;

public final class OneTrackManager {
    public OneTrack oneTrack;
    /**
     * trackId and fuid are read for each event by DynamicPropertyProvider; they are empty strings,
     * not null, until assigned.
     */
    public String trackId = "";
    public String fuid = "";
    public String appId = "";
    public String sdkJarVersion = "";
    public String gameSdkVersion = "";
    public int gameVersion = 0;

    /**
     * Created on the first getInstance through class initialisation, which the JVM runs once even
     * under concurrent access.
     */
    public static final class InstanceHolder {
        public static final OneTrackManager INSTANCE = new OneTrackManager();
    }

    public static OneTrackManager getInstance() {
        InvokeResult invoke = PatchManager2.invoke(new Object[0], null, null, true, 1087, new Class[0], OneTrackManager.class);
        if (invoke.success) {
            return (OneTrackManager) invoke.value;
        }
        return InstanceHolder.INSTANCE;
    }

    public final void setCommonProperties(Context context) {
        if (PatchManager2.invoke(new Object[]{context}, this, null, false, 1089, new Class[]{Context.class}, Void.TYPE).success) {
            return;
        }
        // When id 1092 succeeds, only the static properties are skipped; the dynamic provider
        // below is still registered.
        if (!PatchManager2.invoke(new Object[]{context}, this, null, false, 1092, new Class[]{Context.class}, Void.TYPE).success && oneTrack != null) {
            try {
                // Any Throwable while gathering device data is swallowed, so registration of the
                // dynamic provider still happens.
                HashMap<String, Object> map = new HashMap<>();
                map.put("cid", DeviceInfo2.getChannel(context));
                map.put("carrier", "unknown");
                map.put("dev_appid", appId);
                map.put("ua", DeviceInfo2.userAgent);
                map.put("sdk_jar_version", sdkJarVersion);
                map.put("game_sdk_ver", gameSdkVersion);
                map.put("game_version", gameVersion);
                map.put("gc_ram", app.net.DeviceInfo2.getMemorySize(context));
                map.put("gc_rom", app.net.DeviceInfo2.getStorageSize());
                map.put("android_uid", android.os.Process.myUid());
                this.oneTrack.setCommonProperty(map);
            } catch (Throwable unused) {
            }
        }
        if (PatchManager2.invoke(new Object[0], this, null, false, 1093, new Class[0], Void.TYPE).success) {
            return;
        }
        OneTrack oneTrack2 = this.oneTrack;
        if (oneTrack2 != null) {
            // Each call registers a new provider bound to this manager.
            oneTrack2.setDynamicCommonProperty(new DynamicPropertyProvider(this));
        }
    }

    public final void configure(Context context, String appId) {
        if (PatchManager2.invoke(new Object[]{context, appId, "SDK_MI_SP_3.4.5.4"}, this, null, false, 1088, new Class[]{Context.class, String.class, String.class}, Void.TYPE).success) {
            return;
        }
        Logger2.errorWithTag("checkSdkConfig", "MiGameEnhance:" + DeviceInfo2.miGameEnhance);
        if (!DeviceInfo2.miGameEnhance) {
            // Basic mode is enabled globally only when miGameEnhance is false.
            OneTrack.setGlobalBasicModeEnable(true);
        }
        Configuration configuration = new Configuration.Builder().setAppId("YOUR_ONETRACK_APP_ID").setMode(OneTrack.Mode.SDK).setInternational(false).setExceptionCatcherEnable(false).setUseCustomPrivacyPolicy(true).build();
        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        // The privacy policy is marked accepted right after the instance is created, reporting is
        // switched on with test mode off, and debug output follows DebugModeConfig.logEnabled.
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        OneTrack.setDebugMode(DebugModeConfig.logEnabled);
        this.appId = appId;
        sdkJarVersion = "SDK_MI_SP_3.4.5.4";
        String gameCenterVersionName = DeviceInfo2.getGameCenterVersionName(context);
        // When the version name is empty, gameSdkVersion keeps its previous value, which is an
        // empty string on the first call.
        if (!TextUtils.isEmpty(gameCenterVersionName)) {
            gameSdkVersion = "SDK_TY_" + gameCenterVersionName;
        }
        gameVersion = DeviceInfo2.getAppVersionCode(context);
    }

    public final void track(String eventName, HashMap<String, Object> eventData) {
        if (PatchManager2.invoke(new Object[]{eventName, eventData}, this, null, false, 1091, new Class[]{String.class, HashMap.class}, Void.TYPE).success) {
            return;
        }
        OneTrack oneTrack = this.oneTrack;
        if (oneTrack != null) {
            try {
                // Builds a debug line such as event=EVENT_PV,ac=gamesdkstat,data_type=0, leaving
                // out null values; key order follows HashMap iteration, so it can vary.
                StringBuilder builder = new StringBuilder();
                builder.append("event=");
                builder.append(eventName);
                builder.append(",");
                for (String s : eventData.keySet()) {
                    Object value = eventData.get(s);
                    if (value != null) {
                        builder.append(s);
                        builder.append("=");
                        builder.append(value);
                        builder.append(",");
                    }
                }
                Logger2.debugWithTag("MiGameSDK.OneTrackManager", builder.toString());
            } catch (Exception e) {
            }
            // Reached even if building the log line threw, so a logging failure never stops the
            // event from being tracked.
            oneTrack.track(eventName, eventData);
        }
    }
}
