/*
 * Static entry point for event reporting. init stores the application context and a fixed client
 * identity. Each report method hands a Runnable to the shared cached executor, so building the map
 * and tracking happen off the caller's thread. Every background task first calls ensureSdkReady;
 * on its first run with a context, that initialises StatReporter, loads the native library, pushes
 * common properties through the OneTrackManager singleton and then marks the SDK ready. Events are
 * string-keyed maps that leave out empty values and are passed to OneTrackManager.track. Most
 * methods first try PatchManager2.invoke with their own id and, when it reports success, use its
 * value and skip the body.
 */
package sdk.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.reportsdk.ReportType;
import com.xiaomi.gamecenter.sdk.log.SdkLogWriter;
import com.xiaomi.onetrack.OnMainThreadException;
import com.xiaomi.onetrack.OneTrack;

import app.executor2.ThreadPools;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.MonitorTagData;
import app.net.SdkContext;
import app.ui.darkmode.StatReporter;

import java.util.HashMap;
import java.util.Objects;

public final class AnalyticsHelper {

    /**
     * Volatile so the unlocked fast-path read in ensureSdkReady sees a write made under the class
     * lock; it becomes TRUE only after every setup step in that block has run.
     */
    public static volatile Boolean sdkInitialized = Boolean.FALSE;
    public static String appKey;
    /**
     * Application context set by init; it stays null until then, which makes isDisabled true and
     * makes ensureSdkReady tell callers to drop their events.
     */
    public static Context appContext;
    public static String sdkTag;
    /**
     * Sent as the client value in every event map, and stays empty until init runs.
     */
    public static volatile String clientName = "";
    public static String sdkVersion;
    public static int sdkVersionCode;

    /**
     * Keeps the application-scoped context rather than the one passed in, so an Activity passed
     * here is not held by these statics. It does not start the reporting SDKs; ensureSdkReady does
     * that lazily.
     */
    public static void init(Context context, String appKey) {
        if (PatchManager2.invoke(new Object[]{context, appKey, "mioauthjar", "SDK_MI_SP_3.4.5.4", new Integer(3040504), "mioauthjarbase"}, null, null, true, 1071, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).success) {
            return;
        }
        appContext = context.getApplicationContext();
        clientName = "mioauthjar";
        AnalyticsHelper.appKey = appKey;
        sdkVersion = "SDK_MI_SP_3.4.5.4";
        sdkVersionCode = 3040504;
        sdkTag = "mioauthjarbase";
    }

    /**
     * Resolves the advertising ID through the OneTrackManager singleton, using the context saved
     * by init, and gives an empty string while configure has not created the OneTrack instance.
     */
    public static String getOaId() throws OnMainThreadException {
        InvokeResult invoke = PatchManager2.invoke(new Object[0], null, null, true, 1072, new Class[0], String.class);
        if (invoke.success) {
            return (String) invoke.value;
        }
        OneTrackManager manager = OneTrackManager.getInstance();
        Context context = appContext;
        Objects.requireNonNull(manager);
        InvokeResult managerInvoke = PatchManager2.invoke(new Object[]{context}, manager, null, false, 1090, new Class[]{Context.class}, String.class);
        String oaid;
        if (managerInvoke.success) {
            oaid = (String) managerInvoke.value;
        } else {
            OneTrack oneTrack = manager.oneTrack;
            oaid = oneTrack == null ? "" : oneTrack.getOAID(context);
        }
        return oaid;
    }

    /**
     * Null or empty fuids are ignored, so an earlier value is never cleared. The value goes to the
     * singleton, where DynamicPropertyProvider reads it for each later event, then to StatReporter
     * and SdkContext.
     */
    public static void setFuid(String fuid) {
        if (PatchManager2.invoke(new Object[]{fuid}, null, null, true, 1074, new Class[]{String.class}, Void.TYPE).success || TextUtils.isEmpty(fuid)) {
            return;
        }
        OneTrackManager.getInstance().fuid = fuid;
        if (!PatchManager2.invoke(new Object[]{fuid}, null, null, true, 1908, new Class[]{String.class}, Void.TYPE).success) {
            StatReporter.fuid = fuid;
            // The fuid must parse as a decimal long here; otherwise Long.parseLong throws
            // NumberFormatException after the two earlier assignments have already been made.
            SdkContext.userId = Long.parseLong(fuid);
        }
    }

    /** Reports are dropped while no context has been handed in by init. */
    public static boolean isDisabled() {
        return appContext == null;
    }

    /**
     * Lazily initialises the reporting SDKs; returns true when no context is available yet.
     */
    public static boolean ensureSdkReady() {
        InvokeResult invoke = PatchManager2.invoke(new Object[0], null, null, true, 1073, new Class[0], Boolean.TYPE);
        if (invoke.success) {
            return ((Boolean) invoke.value).booleanValue();
        }
        // Fast path without locking: once the flag is set, setup never runs again and callers get
        // false.
        if (sdkInitialized.booleanValue()) {
            return false;
        }
        // Returning true tells every caller to drop its event, because init has not supplied a
        // context yet.
        if (appContext == null) {
            return true;
        }
        // Checked again under the class lock so that two executor threads arriving together run
        // the setup only once.
        synchronized (AnalyticsHelper.class) {
            if (!sdkInitialized.booleanValue()) {
                StatReporter.init(appContext, appKey, clientName, sdkVersion, sdkVersionCode, sdkTag);
                try {
                    // A failure to load the library is swallowed so the rest of the setup still
                    // runs.
                    System.loadLibrary("msaoaidsec");
                } catch (Throwable unused) {
                }
                // Only takes effect when OneTrackManager.configure has already created the
                // OneTrack instance. Otherwise the common properties are skipped, the flag below
                // is still set and they are not retried.
                OneTrackManager.getInstance().setCommonProperties(appContext);
                sdkInitialized = Boolean.TRUE;
            }
        }
        return false;
    }

    /**
     * Returns at once; the map is built later on a pool thread, so changes made to the PageEvent
     * after this call can appear in the report.
     */
    public static void reportPageView(PageEvent pageEvent) {
        if (PatchManager2.invoke(new Object[]{pageEvent}, null, null, true, 1077, new Class[]{PageEvent.class}, Void.TYPE).success) {
            return;
        }
        ThreadPools.getInstance().cachedExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // A true result from ensureSdkReady means no context yet, and the event is dropped
                // rather than queued.
                if (PatchManager2.invoke(new Object[0], this, null, false, 1083, new Class[0], Void.TYPE).success || AnalyticsHelper.ensureSdkReady()) {
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(null)) {
                    map.put("client_version", null);
                }
                // PageEvent is built with mode 0, so these Object fields hold the builder's
                // strings or null rather than byte arrays; null and empty both leave the key out.
                if (!TextUtils.isEmpty((String) pageEvent.shortBuf)) {
                    map.put("fuid", (String) pageEvent.shortBuf);
                }
                if (!TextUtils.isEmpty((String) pageEvent.intBuf)) {
                    map.put("track_id", (String) pageEvent.intBuf);
                }
                if (!TextUtils.isEmpty((String) pageEvent.longBuf)) {
                    map.put("extra", (String) pageEvent.longBuf);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("lang", null);
                }
                map.put("ac", "gamesdkstat");
                if (!TextUtils.isEmpty(null)) {
                    map.put("sdk_service_version", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("unionid", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("sdk_sessionid", null);
                }
                if (!TextUtils.isEmpty(pageEvent.curpageName)) {
                    map.put("curpage_name", pageEvent.curpageName);
                }
                if (!TextUtils.isEmpty(pageEvent.curpageId)) {
                    map.put("curpage_id", pageEvent.curpageId);
                }
                if (!TextUtils.isEmpty(pageEvent.curpageEventName)) {
                    map.put("curpage_event_name", pageEvent.curpageEventName);
                }
                if (!TextUtils.isEmpty(pageEvent.curpageEventId)) {
                    map.put("curpage_event_id", pageEvent.curpageEventId);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("curpage_item_pos", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("curpage_event_login_type", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("curpage_event_pay_type", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("curpage_event_err_code", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("curpage_event_strategy_id", null);
                }
                // client, ac and data_type are added unconditionally, so every map carries at
                // least these three keys even when clientName is still empty.
                map.put("client", AnalyticsHelper.clientName);
                map.put("data_type", "0");
                OneTrackManager.getInstance().track("EVENT_PV", map);
            }
        });
    }

    /**
     * Uses the same field mapping as reportPageView and differs only in the event name and the
     * PatchManager2 ids.
     */
    public static void reportClick(PageEvent pageEvent) {
        if (PatchManager2.invoke(new Object[]{pageEvent}, null, null, true, 1076, new Class[]{PageEvent.class}, Void.TYPE).success) {
            return;
        }
        ThreadPools.getInstance().cachedExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (PatchManager2.invoke(new Object[0], this, null, false, 1082, new Class[0], Void.TYPE).success || AnalyticsHelper.ensureSdkReady()) {
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(null)) {
                    map.put("client_version", null);
                }
                if (!TextUtils.isEmpty((String) pageEvent.shortBuf)) {
                    map.put("fuid", (String) pageEvent.shortBuf);
                }
                if (!TextUtils.isEmpty((String) pageEvent.intBuf)) {
                    map.put("track_id", (String) pageEvent.intBuf);
                }
                if (!TextUtils.isEmpty((String) pageEvent.longBuf)) {
                    map.put("extra", (String) pageEvent.longBuf);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("lang", null);
                }
                map.put("ac", "gamesdkstat");
                if (!TextUtils.isEmpty(null)) {
                    map.put("sdk_service_version", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("unionid", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("sdk_sessionid", null);
                }
                if (!TextUtils.isEmpty(pageEvent.curpageName)) {
                    map.put("curpage_name", pageEvent.curpageName);
                }
                if (!TextUtils.isEmpty(pageEvent.curpageId)) {
                    map.put("curpage_id", pageEvent.curpageId);
                }
                if (!TextUtils.isEmpty(pageEvent.curpageEventName)) {
                    map.put("curpage_event_name", pageEvent.curpageEventName);
                }
                if (!TextUtils.isEmpty(pageEvent.curpageEventId)) {
                    map.put("curpage_event_id", pageEvent.curpageEventId);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("curpage_item_pos", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("curpage_event_login_type", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("curpage_event_pay_type", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("curpage_event_err_code", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("curpage_event_strategy_id", null);
                }
                map.put("client", AnalyticsHelper.clientName);
                map.put("data_type", "0");
                OneTrackManager.getInstance().track("EVENT_CLICK", map);
            }
        });
    }

    /**
     * Runs on the cached executor like the page reports, then sends the same event to three places
     * in order: OneTrack, the SdkLogWriter monitor line and StatReporter.
     */
    public static void reportLogin(LoginEvent loginEvent) {
        if (PatchManager2.invoke(new Object[]{loginEvent}, null, null, true, 1078, new Class[]{LoginEvent.class}, Void.TYPE).success) {
            return;
        }
        ThreadPools.getInstance().cachedExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (PatchManager2.invoke(new Object[0], this, null, false, 1084, new Class[0], Void.TYPE).success || AnalyticsHelper.ensureSdkReady()) {
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty((String) loginEvent.shortBuf)) {
                    map.put("fuid", (String) loginEvent.shortBuf);
                }
                if (!TextUtils.isEmpty((String) loginEvent.intBuf)) {
                    map.put("track_id", (String) loginEvent.intBuf);
                }
                if (!TextUtils.isEmpty((String) loginEvent.longBuf)) {
                    map.put("extra", (String) loginEvent.longBuf);
                }
                if (!TextUtils.isEmpty(null)) {
                    map.put("mid", null);
                }
                if (!TextUtils.isEmpty(loginEvent.step)) {
                    map.put("step", loginEvent.step);
                }
                if (!TextUtils.isEmpty(loginEvent.exStack)) {
                    map.put("ex_stack", loginEvent.exStack);
                }
                if (!TextUtils.isEmpty(loginEvent.orderId)) {
                    map.put("order_id", loginEvent.orderId);
                }
                map.put("client", AnalyticsHelper.clientName);
                // num is always included, as a boxed Integer, even when it is zero.
                map.put("num", loginEvent.num);
                map.put("ac", "xmsdk");
                map.put("data_type", "0");
                // A null or empty eventName falls back to EVENT_LOGIN only for OneTrack; the later
                // steps use the raw field.
                if (!TextUtils.isEmpty(loginEvent.eventName)) {
                    OneTrackManager.getInstance().track(loginEvent.eventName, map);
                } else {
                    OneTrackManager.getInstance().track("EVENT_LOGIN", map);
                }
                // Short-circuit evaluation: id 1080 is consulted only when 1081 fails, and the
                // monitor line is written only when both fail.
                if (!PatchManager2.invoke(new Object[]{loginEvent}, null, null, true, 1081, new Class[]{LoginEvent.class}, Void.TYPE).success
                        && !PatchManager2.invoke(new Object[]{loginEvent}, null, null, true, 1080, new Class[]{LoginEvent.class}, Void.TYPE).success) {
                    String eventName = loginEvent.eventName;
                    MonitorTagData monitorData = new MonitorTagData(eventName, "mioauthjar", loginEvent.num, SdkContext.logTag, SdkContext.extraInfo);
                    // The written line is the type, an ampersand and then the JSON, giving
                    // pay&{...} for EVENT_PAY and login&{...} for any other name.
                    String type = TextUtils.equals(eventName, "EVENT_PAY") ? "pay" : "login";
                    SdkLogWriter.instance.write(SdkContext.logTag, type + "&" + monitorData.toJson().toString());
                }
                String eventName = loginEvent.eventName;
                // A null eventName throws NullPointerException here, inside the executor task,
                // after the OneTrack event and the monitor line have already gone out. An empty
                // name maps to LOGIN.
                Objects.requireNonNull(eventName);
                ReportType reportType;
                // EVENT_PAY maps to PAY, EVENT_UPDATE to UPDATE, and every other name, including
                // EVENT_LOGIN, maps to LOGIN.
                if (eventName.equals("EVENT_PAY")) {
                    reportType = ReportType.PAY;
                } else if (eventName.equals("EVENT_UPDATE")) {
                    reportType = ReportType.UPDATE;
                } else {
                    reportType = ReportType.LOGIN;
                }
                StatReporter.instance.report(reportType, loginEvent.num, loginEvent.step, loginEvent.exStack);
            }
        });
    }
}
