/*
 * Reports periodic heartbeats for the running package to a remote HTTP endpoint. startReport posts
 * an online message to a private handler thread. handleMessage hands each online, tick or offline
 * message to a cached thread pool, where ReportTask or OfflineTask calls sendHeartBeat to build,
 * sign and POST the JSON body. A successful reply is kept per package in reportResults, its server
 * time stamp goes back with the next beat, and the next tick is scheduled; a failed beat
 * reschedules either a tick or a new online beat. stopReport sends a final offline beat, cancels
 * pending messages and clears currentPackage, after which queued online and tick messages are
 * ignored. Most methods first offer their arguments to PatchManager2.invoke and return at once
 * when that call reports success.
 */
package zenvario.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;
import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import app.net.Logger2;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

import org.json.JSONObject;

import zenvario.model.UserInfo2;
import zenvario.model.DeviceInfo2;
import zenvario.model.GameInfo2;

import zenvario.control.AntiSdkFacade;
import app.watch.MiAntiSdkManager;
import app.net3.HttpUtils;
import app.net3.HttpResponse2;
import app.utils.Base64Encoder;
import app.ui.darkmode.AesEncryptor;
import app.net.DebugModeConfig;

/**
 * Acts as its own Handler.Callback, so every message sent through handler is processed by
 * handleMessage on handlerThread.
 */
public final class HeartBeatReporter implements Handler.Callback, HeartBeatControl {
    private static final String TAG = "HeartBeatReporter";

    /**
     * The message codes double as the heartbeatType sent to the server: OfflineTask sends 0 and
     * ReportTask sends the code of the message that started it, so changing these values changes
     * the request.
     */
    private static final int MSG_HEART_BEAT_OFFLINE = 0;

    private static final int MSG_HEART_BEAT_ONLINE = 1;

    private static final int MSG_HEART_BEAT_TICK = 2;

    /**
     * Exclusive upper bound in milliseconds of the random jitter added to every scheduled delay.
     */
    private static final int MIN_HEART_BEAT_INTERVAL_MIN = 60000;

    /**
     * Default interval of 300000 ms; with jitter each scheduled delay falls between 300000 and
     * 359999 ms.
     */
    private static final int MIN_HEART_BEAT_INTERVAL = 5 * 60000;

    /**
     * Static gate: while false, startReport and stopReport only log and do nothing else.
     */
    public static boolean reportSwitch = false;

    /**
     * Shared by every instance and read each time a tick or retry is scheduled, so a change
     * applies from the next scheduled delay.
     */
    public static int heartbeatInterval = MIN_HEART_BEAT_INTERVAL;

    public final ExecutorService executor;
    /**
     * Last successful server reply per package; its server time stamp is sent as
     * lastServerTimeStamp in the next beat, and its presence decides whether stopReport sends an
     * offline beat.
     */
    public final ConcurrentHashMap<String, ReportResult> reportResults;
    public Random random = new Random();
    public Context context;
    /**
     * Package being reported; null or empty means stopped, and handleMessage then drops online and
     * tick messages.
     */
    public String currentPackage;
    public HandlerThread handlerThread;
    public Handler handler;

    public HeartBeatReporter(Context context) {
        this.executor = Executors.newCachedThreadPool();
        this.reportResults = new ConcurrentHashMap<>();
        this.context = context.getApplicationContext();
        // Messages are processed on this dedicated thread rather than the caller's, while the
        // network calls themselves go to executor.
        handlerThread = new HandlerThread(HeartBeatReporter.class.getSimpleName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public final void startReport(String str) {
        // Each PatchManager2.invoke call offers the arguments to a dispatcher; when it reports
        // success the dispatcher has handled the call and the body below is skipped.
        InvokeResult invoke = PatchManager2.invoke(new Object[]{str},this, null, false, 464, new Class[]{String.class}, void.class);
        if (invoke.success) {
            return;
        }

        // Reporting starts only when the switch is on, a game id is configured and a user profile
        // exists; otherwise nothing is scheduled and currentPackage keeps its old value.
        if (!reportSwitch)
            Logger2.infoWithTag(TAG, "stopReport: REPORT_SWITCH not opened " + reportSwitch);
        else if (MiAntiSdkManager.instance.configStore != null && MiAntiSdkManager.instance.configStore.gameId != null
                && MiAntiSdkManager.instance.userProfile != null) {
            // Set before posting, since handleMessage ignores the online message while
            // currentPackage is empty.
            currentPackage = str;
            Logger2.infoWithTag(TAG, str + " startReport");
            startHeartBeat(str);
        }
    }

    @Override
    public final void stopReport() {
        // booleans are handed to the patch dispatcher boxed as bytes
        InvokeResult invoke = PatchManager2.invoke(new Object[]{(byte) 0},this, null, false, 465, new Class[]{boolean.class}, void.class);
        if (invoke.success) {
            return;
        }

        if (!reportSwitch)
            Logger2.infoWithTag(TAG, "stopReport: REPORT_SWITCH not opened " + reportSwitch);
        else if (MiAntiSdkManager.instance.userProfile != null){
            Logger2.infoWithTag(TAG, currentPackage + " stopReport");
            // A second dispatcher hook taking two flags; success here also skips the cleanup
            // below, leaving currentPackage and queued messages as they are.
            invoke = PatchManager2.invoke(new Object[]{(byte) 0, (byte) 1}, this, null, false, 466, new Class[]{boolean.class, boolean.class}, void.class);
            if (invoke.success) {
                return;
            }
            // An offline beat goes out only while a tick is pending, that is after a successful
            // beat whose reply code was 0; a stop during an online retry, or after the server
            // halted ticking, sends nothing.
            if (!TextUtils.isEmpty(currentPackage) && handler.hasMessages(MSG_HEART_BEAT_TICK)) {
                if (reportResults.get(currentPackage) != null) {
                    Message message = handler.obtainMessage(MSG_HEART_BEAT_OFFLINE);
                    // arg1 of 0 makes OfflineTask run with sendLast false; the package travels in
                    // obj because currentPackage is cleared right after.
                    message.arg1 = 0;
                    message.obj = currentPackage;
                    message.sendToTarget();
                    Logger2.infoWithTag(TAG, " send HEART_BEAT_OFFLINE");
                } else {
                    reportResults.remove(currentPackage);
                    Logger2.infoWithTag(TAG, "no success report, do not send last");
                }
            }
            // Removing pending messages and clearing currentPackage ends the chain; a ReportTask
            // already running on the executor may still schedule one more message, which
            // handleMessage then drops because currentPackage is empty.
            handler.removeMessages(MSG_HEART_BEAT_TICK);
            handler.removeMessages(MSG_HEART_BEAT_ONLINE);
            currentPackage = null;
        }
    }

    private void startHeartBeat(String pkgName) {

        InvokeResult ivk = PatchManager2.invoke(new Object[]{pkgName},this, null, false, 470, new Class[]{String.class}, void.class);
        if (ivk.success) {
            return;
        }


        // Removing a queued online message first keeps at most one online beat pending, so
        // repeated startReport calls do not stack requests.
        handler.removeMessages(MSG_HEART_BEAT_ONLINE);
        Message message = handler.obtainMessage(MSG_HEART_BEAT_ONLINE);
        message.obj = pkgName;
        handler.sendMessage(message);
        Logger2.debugWithTag(TAG, pkgName + " report online ");
    }

    /**
     * Builds the heartbeat request, POSTs it and parses the reply; returns a ReportResult only for
     * an HTTP 200 answer, and null for any other status, a null response or any exception,
     * including a fuid that Long.parseLong cannot parse. Called from the executor tasks, off the
     * handler thread.
     */
    public static ReportResult sendHeartBeat(HeartBeatReporter self, int i, ReportResult reportResult, String pkgName, boolean sendLast) {
        InvokeResult invoke = PatchManager2.invoke(new Object[]{self, i, reportResult, pkgName, sendLast ? (byte) 1 : (byte) 0}, null, null, true, 475, new Class[]{HeartBeatReporter.class, int.class, ReportResult.class, String.class, boolean.class}, ReportResult.class);
        if (invoke.success) {
            return (ReportResult) invoke.value;
        }

        invoke = PatchManager2.invoke(new Object[]{i, reportResult, pkgName, sendLast ? (byte) 1 : (byte) 0},self, null, false, 474, new Class[]{int.class, ReportResult.class, String.class, boolean.class}, ReportResult.class);
        if (invoke.success) {
            return (ReportResult) invoke.value;
        }


        Logger2.errorWithTag(TAG, "heartBeat: " + i + "  " + pkgName);
        // Inputs are read once here and also handed to the third dispatcher hook, so the hook and
        // the default path see the same values.
        final UserInfo2 userInfo = AntiSdkFacade.getUserInfo();
        final DeviceInfo2 deviceInfo2 = MiAntiSdkManager.instance.reportConfig;
        final GameInfo2 gameInfo = AntiSdkFacade.getGameInfo();
        invoke = PatchManager2.invoke(new Object[]{self.context, i, reportResult, userInfo, deviceInfo2, gameInfo, pkgName},null, null, true, 462, new Class[]{Context.class, int.class, ReportResult.class, UserInfo2.class, DeviceInfo2.class, GameInfo2.class, String.class}, ReportResult.class);
        if (invoke.success) {
            return (ReportResult) invoke.value;
        }

        try {
            JSONObject jSONObject = new JSONObject();
            long j2 = 0;
            // With no earlier reply the server time stamp sent is 0.
            if (reportResult != null) {
                j2 = reportResult.getServerTimeStamp();
            }
            jSONObject.put("lastServerTimeStamp", j2);
            jSONObject.put("heartbeatType", i);
            jSONObject.put("packageName", pkgName);

            long j = 0;
            if (userInfo != null) {
                // fuid must be a decimal number; a non-numeric or null value throws, the catch
                // below logs it and the beat returns null. The same number is sent as both fuid
                // and di.
                long parseLong = Long.parseLong(userInfo.fuid);
                j = parseLong;
                jSONObject.put("fuid", j);
                jSONObject.put("di", j);
                jSONObject.put("openSession", userInfo.openSession);
                jSONObject.put("pi", userInfo.pi);
                // visitor is sent as 2 for a visitor and 0 otherwise.
                jSONObject.put("visitor", userInfo.visitor ? 2 : 0);
            }
            if (deviceInfo2 != null) {
                jSONObject.put("imei", deviceInfo2.imei);
                jSONObject.put("imsi", deviceInfo2.imsi);
                jSONObject.put("oaid", deviceInfo2.oaid);
                jSONObject.put("deviceNo", deviceInfo2.deviceNo);
                jSONObject.put("ua", deviceInfo2.ua);
            }
            if (gameInfo != null) {
                jSONObject.put("gameId", gameInfo.gameId);
            }
            jSONObject.put("sdkVersion", MiAntiSdkManager.instance.pendingName);
            jSONObject.put("clientTimeStamp", System.currentTimeMillis());
            // request signature over user id, game, session and last server time
            StringBuilder sb = new StringBuilder();
            // Missing fields contribute empty text, and fuid and the time stamp default to 0; for
            // example fuid 123, gameId g1, session s and no earlier reply give the text 123g1s0,
            // which is AES-encrypted with the key chosen by testMode and Base64-encoded.
            sb.append(j).append(jSONObject.optString("gameId")).append(jSONObject.optString("openSession")).append(jSONObject.optLong("lastServerTimeStamp"));
            jSONObject.put("sign", Base64Encoder.encode(AesEncryptor.encrypt(sb.toString(), (DebugModeConfig.testMode ? "YOUR_TEST_SIGN_KEY" : "YOUR_SIGN_KEY").getBytes(StandardCharsets.UTF_8))));

            sb = new StringBuilder();
            sb.append("report params : ").append(jSONObject.toString());
            Logger2.debugWithTag(TAG, sb.toString());

            // URL precedence: the dispatcher value, then the tinygame.server.base system property,
            // then the test or production address chosen by DebugModeConfig.testMode.
            invoke = PatchManager2.invoke(new Object[]{},null, null, true, 463, new Class[]{}, String.class);
            String reportUrl_;
            if (invoke.success) {
                reportUrl_ = (String) invoke.value;
            }
            else if (System.getProperty("tinygame.server.base") != null) {
                // the setting tinygame.server.base points it at this machine
                reportUrl_ = System.getProperty("tinygame.server.base") + "/behavior/heartbeatV2";
            }
            else {
                if(DebugModeConfig.testMode){
                    reportUrl_ = "http://anti-addiction-staging.example/behavior/heartbeatV2";
                }
                else{
                    reportUrl_ = "https://anti-addiction.example/behavior/heartbeatV2";
                }
            }

            // The body is the same JSON that was logged and signed, sent as UTF-8 with content
            // type application/json.
            QHttpRequest qHttpRequest = QHttpRequest.create(reportUrl_, QHttpRequest.RequestMethod.POST, jSONObject.toString().getBytes(StandardCharsets.UTF_8), "application/json", true);
            HttpResponse2 r = new HttpUtils().send(qHttpRequest);

            if (r != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("report response code : ").append(r.responseCode);
                Logger2.debugWithTag(TAG, sb2.toString());
                // Only status 200 is parsed; any other status falls through to return null, which
                // the caller treats as a failed beat.
                if (r.responseCode == 200) {
                    String content = new String(r.content);
                    sb2 = new StringBuilder();
                    sb2.append("report response : ").append(content);
                    Logger2.debugWithTag(TAG, sb2.toString());
                    JSONObject jSONObject3 = new JSONObject(content);
                    ReportResult result = new ReportResult();
                    // Missing code or serverTimeStamp fields read as 0, so a reply without a code
                    // counts as success and keeps ticking.
                    result.setResultCode(jSONObject3.optInt("code"));
                    result.setServerTimeStamp(jSONObject3.optLong("serverTimeStamp"));
                    // resultMessage carries the package name, not the server's message, which is
                    // only logged.
                    result.setResultMessage(pkgName);
                    sb = new StringBuilder();
                    sb.append("heart beat rsp : ").append(result.getResultCode());
                    Logger2.infoWithTag(TAG, sb.toString());
                    sb = new StringBuilder();
                    sb.append("heart beat rsp : ").append(jSONObject3.optString("message"));
                    Logger2.infoWithTag(TAG, sb.toString());
                    return result;
                }
            }
        } catch (Exception e) {
            Logger2.errorWithTag(TAG, "heartBeat failed: " + e);
        }
        return null;
    }

    public static void scheduleTick(HeartBeatReporter self, String str) {
        InvokeResult invoke = PatchManager2.invoke(new Object[]{self, str}, null, null, true, 477, new Class[]{HeartBeatReporter.class, String.class}, void.class);
        if (invoke.success) {
            return;
        }

        invoke = PatchManager2.invoke(new Object[]{str},self, null, false, 472, new Class[]{String.class}, void.class);
        if (invoke.success) {
            return;
        }

        // The delay is heartbeatInterval plus a random jitter below 60000 ms; for example 300000 +
        // 12345 gives a tick after 312345 ms.
        long nextInt = heartbeatInterval + self.random.nextInt(MIN_HEART_BEAT_INTERVAL_MIN);
        invoke = PatchManager2.invoke(new Object[]{str, nextInt},self, null, false, 473, new Class[]{String.class, long.class}, void.class);
        if (invoke.success) {
            return;
        }

        // Removing any queued tick first keeps at most one tick pending per reporter.
        self.handler.removeMessages(MSG_HEART_BEAT_TICK);
        Message message = self.handler.obtainMessage(MSG_HEART_BEAT_TICK);
        message.obj = str;
        self.handler.sendMessageDelayed(message, nextInt);

        Logger2.debugWithTag(TAG, str + " heartBeat after " + nextInt);
    }

    private static void scheduleOnlineReport2(HeartBeatReporter self, String str) {
        InvokeResult invoke = PatchManager2.invoke(new Object[]{self, str}, null, null, true, 478, new Class[]{HeartBeatReporter.class, String.class}, void.class);
        if (invoke.success) {
            return;
        }

        invoke = PatchManager2.invoke(new Object[]{str}, self, null, false, 471, new Class[]{String.class}, void.class);
        if (invoke.success) {
            return;
        }

        // Same delay as scheduleTick, but it re-sends an online beat instead of a tick; ReportTask
        // uses it when no stored reply with code 0 exists.
        int delay = heartbeatInterval + self.random.nextInt(MIN_HEART_BEAT_INTERVAL_MIN);
        self.handler.removeMessages(MSG_HEART_BEAT_ONLINE);
        Message message = self.handler.obtainMessage(MSG_HEART_BEAT_ONLINE);
        message.obj = str;
        self.handler.sendMessageDelayed(message, delay);
        Logger2.debugWithTag(TAG, str + " report online delay " + delay);
    }

    // returns 2 when the server answered with a non-zero code, which stops the ticking
    private static int handleReportResult(HeartBeatReporter self, ReportResult result) {
        InvokeResult invoke = PatchManager2.invoke(new Object[]{self, result}, null, null, true, 476, new Class[]{HeartBeatReporter.class, ReportResult.class}, int.class);
        if (invoke.success) {
            return (Integer) invoke.value;
        }

        invoke = PatchManager2.invoke(new Object[]{result}, self, null, false, 469, new Class[]{ReportResult.class}, int.class);
        if (invoke.success) {
            return (Integer) invoke.value;
        }

        // For example a reply code of 0 yields 0 and ReportTask schedules the next tick; a code of
        // 1 yields 2 and no further beat is scheduled until startReport is called again.
        if (result.getResultCode() != 0) {
            Logger2.infoWithTag(TAG, "heart beat got : " + result.getResultCode());
            return 2;
        }
        return 0;
    }

    @Override
    public final boolean handleMessage(Message message) {

        InvokeResult invoke = PatchManager2.invoke(new Object[]{message},this, null, false, 468, new Class[]{Message.class}, boolean.class);
        if (invoke.success) {
            return (boolean) invoke.value;
        }


        // obj holds the package name for all three message codes.
        String str = (String) message.obj;
        // Runs on handlerThread and only logs and hands work to executor, so the HTTP call does
        // not block message processing.
        switch (message.what) {
            case MSG_HEART_BEAT_OFFLINE:
                StringBuilder sb = new StringBuilder();
                sb.append(str).append(" send offline message!");
                Logger2.infoWithTag(TAG, sb.toString());
                // Offline messages are not checked against currentPackage, because stopReport
                // clears it right after sending one.
                executor.execute(new OfflineTask(str, message.arg1 == 1));
                break;
            case MSG_HEART_BEAT_ONLINE:
                // Online and tick messages arriving after stopReport are dropped, which ends the
                // heartbeat chain.
                if (TextUtils.isEmpty(currentPackage)) {
                    return true;
                }
                sb = new StringBuilder();
                sb.append(str).append(" send online message!");
                Logger2.infoWithTag(TAG, sb.toString());
                executor.execute(new ReportTask((String) message.obj, MSG_HEART_BEAT_ONLINE));
                break;
            case MSG_HEART_BEAT_TICK:
                if (TextUtils.isEmpty(currentPackage)) {
                    return true;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str).append(" send tick message!");
                Logger2.infoWithTag(TAG, sb2.toString());
                executor.execute(new ReportTask((String) message.obj, MSG_HEART_BEAT_TICK));
                break;
        }
        return true;
    }

    /**
     * Sends one online or tick beat and schedules the next step from its outcome.
     */
    public final class ReportTask implements Runnable {

        public String packageName;

        public int reportType;

        public ReportTask(String packageName, int reportType) {
            this.packageName = packageName;
            this.reportType = reportType;
        }

        @Override
        public final void run() {
            InvokeResult ivk = PatchManager2.invoke(new Object[]{},this, null, false, 479, new Class[]{}, void.class);
            if (ivk.success) {
                return;
            }
            // Without game info the task returns without scheduling anything, so the chain stops
            // until startReport posts a new online beat.
            GameInfo2 gameInfo = AntiSdkFacade.getGameInfo();
            if (gameInfo == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(packageName).append(" send report");
            Logger2.debugWithTag(TAG, sb.toString());
            // Passing the stored result sends its server time stamp back, chaining consecutive
            // beats.
            ReportResult result = sendHeartBeat(HeartBeatReporter.this, this.reportType, reportResults.get(this.packageName), this.packageName, false);
            if (result == null) {
                ReportResult reportResult = reportResults.get(this.packageName);
                // On failure, a stored result whose result code is 0 keeps ticking, and anything
                // else retries the online beat. The stored result is then dropped, so the next
                // request sends time stamp 0.
                if (reportResult != null && reportResult.getResultCode() == 0) {
                    scheduleTick(HeartBeatReporter.this, this.packageName);
                } else {
                    scheduleOnlineReport2(HeartBeatReporter.this, this.packageName);
                }
                reportResults.remove(this.packageName);
            } else {
                // The reply is stored even when its code stops ticking, so a later online beat
                // from startReport still sends its server time stamp.
                reportResults.put(this.packageName, result);
                boolean z = true;
                // z stays true only for the value 2; any other value from handleReportResult
                // schedules the next tick.
                switch (handleReportResult(HeartBeatReporter.this, result)) {
                    case 2:
                        break;
                    default:
                        z = false;
                        break;
                }
                if (!z) {
                    scheduleTick(HeartBeatReporter.this, this.packageName);
                }
            }
        }
    }

    /**
     * Sends the final offline beat, type 0, for a package; its result is ignored and nothing is
     * scheduled after it.
     */
    public final class OfflineTask implements Runnable {

        public String packageName;

        public boolean sendLast;

        public OfflineTask(String packageName, boolean sendLast) {
            this.packageName = packageName;
            this.sendLast = sendLast;
        }

        @Override
        public final void run() {
            InvokeResult ivk = PatchManager2.invoke(new Object[]{},this, null, false, 480, new Class[]{}, void.class);
            if (ivk.success) {
                return;
            }
            // With no game info nothing is sent and the stored result stays in reportResults.
            GameInfo2 gameInfo = AntiSdkFacade.getGameInfo();
            if (gameInfo == null) {
                return;
            }
            // The stored result is taken and removed before sending, so the offline beat carries
            // the last server time stamp and a later start begins again from time stamp 0.
            ReportResult reportResult = reportResults.get(this.packageName);
            reportResults.remove(this.packageName);
            sendHeartBeat(HeartBeatReporter.this, MSG_HEART_BEAT_OFFLINE, reportResult, this.packageName, this.sendLast);
        }
    }
}
