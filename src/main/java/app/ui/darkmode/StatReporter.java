/*
 * Reports statistics events through a process-wide ReportManager and the analytics helper. init
 * must run first: its first call creates and starts the ReportManager with a parameter source and
 * creates the shared instance, and every call overwrites bidSeed, uid, scene and extra. report
 * builds an XmsReportData on a cached pool thread and sends it, reading the static fields at that
 * moment. sendStatus and reportLogin are narrower entry points for payment steps and login counts.
 */
package app.ui.darkmode;

import android.content.Context;
import android.text.TextUtils;

import app.executor2.ThreadPools;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.DebugModeConfig;
import app.patch2.DeviceInfo2;
import app.report2.XmsReportData;
import app.util3.DpUtils;
import report.ReportManager;
import report.ReportParams;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;

import com.xiaomi.gamecenter.reportsdk.ReportType;

import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

/**
 * DeviceInfo2 here is app.patch2.DeviceInfo2, not the class of the same name in this package.
 */
public final class StatReporter {

    public static StatReporter instance;
    /**
     * Set by each init call and copied into a report only when it is non-empty.
     */
    public static String bidSeed;
    public static String uid;
    public static String scene;
    public static String extra;
    /**
     * Replaced with a fresh hash by each constructor call and by LogProxyFactory when it builds a
     * logging proxy.
     */
    public static String sessionId;
    /**
     * Read by report and buildIdJson; this class never assigns it.
     */
    public static String mid;
    public static String fuid;
    public Context context;

    public static void init(Context context, String str, String str2, String str3, int i, String str4) {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[]{context, str, str2, str3, Integer.valueOf(i), str4},
                null, null, true, 1909,
                new Class[]{Context.class, String.class, String.class, String.class, int.class, String.class},
                void.class);
        if (invokeResult.intercepted) {
            return;
        }
        // Only the first call builds the report manager and instance; later calls just update the
        // static fields below.
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            ReportParams reportParams = new ReportParams() {

                @Override
                public final String getParam(String name) {
                    InvokeResult invokeResult = PatchManager2.proxy(new Object[]{name}, this, null, false, 1918,
                            new Class[]{String.class}, String.class);
                    if (invokeResult.intercepted) {
                        return (String) invokeResult.result;
                    }
                    // c keeps its initial value for any name other than ua, ver or imei, which
                    // falls through to an empty string.
                    char c = 65535;
                    switch (name) {
                        case "ua":
                            c = 0;
                            break;
                        case "ver":
                            c = 1;
                            break;
                        case "imei":
                            c = 2;
                            break;
                        default:
                            break;
                    }
                    if (c == 0) {
                        return DeviceInfo2.userAgent;
                    }
                    if (c == 1) {
                        return String.valueOf(DeviceInfo2.versionCode);
                    }
                    if (c != 2) {
                        return "";
                    }
                    return DeviceInfo2.imei;
                }
            };
            // An existing ReportManager is reused as it is, so its params are not replaced by this
            // parameter source.
            if (ReportManager.instance == null) {
                ReportManager.instance = new ReportManager(applicationContext);
                ReportManager.instance.params = reportParams;
                if (ReportManager.instance.sender != null) {
                    ReportManager.instance.sender.setEnabled(false);
                }
            }
            // In test mode the report URL is switched to a test endpoint before start is called.
            ReportManager.instance.debug = DebugModeConfig.testMode;
            if (DebugModeConfig.testMode) {
                ReportManager.reportUrl = "http://report.example:8101/1px.gif?";
            }
            ReportManager.instance.start();
            instance = new StatReporter(context);
        }
        bidSeed = str;
        uid = str3;
        // For example, i of 3 stores scene as the string 3.
        scene = String.valueOf(i);
        extra = str4;
    }

    public StatReporter(Context context) {
        this.context = context;
        // Each construction resets the shared sessionId to a new hash of a random UUID.
        sessionId = HashUtils.hash(UUID.randomUUID().toString().getBytes());
    }

    public final void report(final ReportType reportType, final int numericId, final String str, final String str2) {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[]{reportType, Integer.valueOf(numericId), str, str2}, this,
                null, false, 1915, new Class[]{ReportType.class, int.class, String.class, String.class}, void.class);
        if (invokeResult.intercepted) {
            return;
        }
        // The work runs on a cached pool thread, so the caller returns at once. Exceptions inside
        // are caught and dropped, so the caller never learns of a failed send.
        ThreadPools.getInstance().cachedExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                if (PatchManager2.proxy(new Object[0], this, null, false, 1920, new Class[0], void.class).intercepted) {
                    return;
                }
                // When analytics are disabled, nothing is built or sent.
                if (AnalyticsHelper.isDisabled()) {
                    return;
                }
                try {
                    XmsReportData xmsReportData = new XmsReportData(StatReporter.this.context);
                    TextUtils.isEmpty(str);
                    if (TextUtils.isEmpty(xmsReportData.imei)) {
                        xmsReportData.imei = DeviceInfo2.getDeviceIdHash();
                    }
                    if (!TextUtils.isEmpty(bidSeed)) {
                        xmsReportData.bidSeed = bidSeed;
                    }
                    TextUtils.isEmpty(mid);
                    DeviceInfo2.load(StatReporter.this.context);
                    ReportType type = reportType;
                    // A null report type defaults to LOGIN.
                    xmsReportData.reportType = type == null ? ReportType.LOGIN : type;
                    TextUtils.isEmpty(DeviceInfo2.rawId);
                    if (!TextUtils.isEmpty(DeviceInfo2.getDeviceIdHash())) {
                        DeviceInfo2.getChannel(StatReporter.this.context);
                    }
                    // A value of -1 means no numeric id; otherwise the number is stored as text,
                    // for example 5 becomes the string 5.
                    if (numericId != -1) {
                        xmsReportData.numericId = "" + numericId;
                    }
                    DpUtils dpUtils = xmsReportData.session;
                    if (dpUtils != null) {
                        if (!TextUtils.isEmpty(buildIdJson(mid))) {
                            Objects.requireNonNull(dpUtils);
                        }
                        StatReporter.this.context.getPackageName();
                        Objects.requireNonNull(dpUtils);
                    }
                    if (!TextUtils.isEmpty(str2)) {
                        Objects.requireNonNull(dpUtils);
                    }
                    xmsReportData.send();
                } catch (Exception unused) {
                }
            }
        });
    }

    /** A step of the payment pages, reported as a PAY event under its status code. */
    public final void sendStatus(int status) {
        // A status of -1 is taken by report as no numeric id.
        report(ReportType.PAY, status, null, null);
    }

    public static String buildIdJson(String mid) {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[]{mid}, null, null, true, 1917,
                new Class[]{String.class}, String.class);
        if (invokeResult.intercepted) {
            return (String) invokeResult.result;
        }
        InvokeResult innerResult = PatchManager2.proxy(new Object[]{mid}, null, null, true, 1916,
                new Class[]{String.class}, String.class);
        String json;
        if (innerResult.intercepted) {
            json = (String) innerResult.result;
        } else {
            // Adds whichever of imei and mid is non-empty, so only mid m1 gives {"mid":"m1"}. The
            // result is null when both are empty or building the JSON fails.
            try {
                JSONObject jSONObject = new JSONObject();
                String imei = DeviceInfo2.imei;
                if (!TextUtils.isEmpty(imei)) {
                    jSONObject.put("imei", imei);
                }
                if (!TextUtils.isEmpty(mid)) {
                    jSONObject.put("mid", mid);
                }
                if (jSONObject.length() > 0) {
                    return new String(jSONObject.toString().getBytes());
                }
            } catch (Exception unused) {
            }
            json = null;
        }
        return json;
    }

    public final void reportLogin(int count) {
        if (PatchManager2.proxy(new Object[]{Integer.valueOf(count)}, this, null, false, 1911,
                new Class[]{int.class}, void.class).intercepted) {
            return;
        }
        // Unlike report, this sends on the calling thread and does not itself check
        // AnalyticsHelper.isDisabled.
        LoginEvent.LoginEventBuilder loginEventBuilder = new LoginEvent.LoginEventBuilder();
        loginEventBuilder.num = count;
        AnalyticsHelper.reportLogin(loginEventBuilder.build());
    }
}
