/*
 * Sends play-time reports for the foreground game package to a remote time-report service and
 * turns the replies into anti-addiction state changes. startReport and stopReport come from
 * outside. The work thread's looper holds at most one pending report message and hands it to a
 * cached pool, where ReportTask calls sendReport over HTTP. ReportTask reads the reply and the
 * cached result in reportResults to post delayed warning messages to the main looper, then re-arms
 * the next report. stopReport cancels pending work and may queue one final report through
 * LastReportTask. Every method first asks PatchManager2.proxy and returns at once, with the
 * proxy's result when it has one, whenever isSupported is set.
 */
package zenvario.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.LocalDBReporter;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;
import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import app.utils.Base64Encoder;


import app.ui.darkmode.AesEncryptor;
import app.ui.darkmode.SdkConfig;

import app.net.DebugModeConfig;
import app.net.Logger2;

import app.net3.HttpResponse2;
import app.net3.HttpUtils;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import zenvario.control.AntiSdkFacade;

import zenvario.model.DeviceInfo2;
import zenvario.model.GameInfo2;
import zenvario.model.UserInfo2;

import app.watch.MiAntiSdkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportManager implements Handler.Callback, HeartBeatControl {
    public HandlerThread handlerThread;
    public Handler workHandler;
    public Handler mainHandler;
    public Random random = new Random();
    public Context context;
    /**
     * Runs network reports off both loopers, so a slow request never blocks the work thread or the
     * main thread.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Last good ReportResult per package. ReportTask reads it as the fallback when a request
     * fails, and stopReport reads it to decide whether a last report is worth sending.
     */
    public ConcurrentHashMap<String, ReportResult> reportResults = new ConcurrentHashMap<>();
    /**
     * Package whose reporting is active. Null or empty means stopReport ran, and handleMessage
     * then drops queued report and state messages.
     */
    public String reportingPackage;
    // 上一次开始上报的时间，用于过滤短时间内的重复调用
    public long lastStartTime = 0;

    public ReportManager(Context context) {
        // Holds the application context rather than the caller's, because this object and its
        // thread outlive any single screen.
        this.context = context.getApplicationContext();
        handlerThread = new HandlerThread(ReportManager.class.getSimpleName());
        handlerThread.start();
        // Both handlers use this object as callback, so handleMessage runs on two threads: report
        // messages (1, 2) on the background thread and state messages (3) on the main thread.
        workHandler = new Handler(handlerThread.getLooper(), this);
        mainHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void startReport(String packageName) {
        // The proxy check opens every method here. When isSupported is set, the body is skipped.
        if (PatchManager2.proxy(new Object[]{packageName}, this, null, false, 446,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // isLast false gives the normal 5-second start delay in requestReport.
        requestReport(packageName, false);
    }

    @Override
    public void stopReport() {
        if (PatchManager2.proxy(new Object[]{new Byte((byte) 0)}, this, null, false, 448,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        Logger2.infoWithTag("MiAntiSDK", reportingPackage + " stopReport");
        // The body also runs when lastReportEnabled is off. When it is on, the body runs only if
        // the second proxy call declines.
        if (!SdkConfig.lastReportEnabled || !PatchManager2.proxy(new Object[]{new Byte((byte) 0), new Byte((byte) 1)},
                this, null, false, 449, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            // A final report is considered only while a normal report is still pending, meaning
            // reporting was active and not already stopped.
            if (SdkConfig.lastReportEnabled && !TextUtils.isEmpty(reportingPackage) && workHandler.hasMessages(1)) {
                ReportResult lastResult = reportResults.get(reportingPackage);
                String logInfo = "";
                if (lastResult != null) {
                    long currentTime = SystemClock.elapsedRealtime();
                    // timeLimit means less than 60 s passed since the last requestReport.
                    boolean timeLimit = currentTime - lastStartTime < 60 * 1000;
                    // Together the three tests hold exactly when getStartTime() is at most
                    // 1,260,000 ms, because the 20-minute test is the widest. For example,
                    // 1,000,000 passes and 2,000,000 fails.
                    boolean nextReportTimeLimit = lastResult.getStartTime() - 5 * 60 * 1000 <= 60 * 1000
                            || lastResult.getStartTime() - 10 * 60 * 1000 <= 60 * 1000
                            || lastResult.getStartTime() - 20 * 60 * 1000 <= 60 * 1000;
                    // A short session with plenty of time left is dropped without a final report.
                    // Otherwise the cached result stays and LastReportTask sends it.
                    if (timeLimit && !nextReportTimeLimit) {
                        reportResults.remove(reportingPackage);
                        logInfo = "foreground time too short, do not send last";
                    } else {
                        Message stopMsg = workHandler.obtainMessage(2);
                        // arg1 0 makes LastReportTask run with isBlock false, so sendReport does
                        // not clear the user profile.
                        stopMsg.arg1 = 0;
                        stopMsg.obj = reportingPackage;
                        stopMsg.sendToTarget();
                        logInfo = " send MESSAGE_LAST_REPORT";
                    }
                } else {
                    // With no successful report cached there is nothing to close out, so only the
                    // stale entry is cleared.
                    reportResults.remove(reportingPackage);
                    logInfo = "no success report, do not send last";
                }
                Logger2.infoWithTag("MiAntiSDK", logInfo);
            }
            // This runs in every case that reaches here. It cancels the pending heartbeat and any
            // queued warning, and the null package makes already-queued work no-ops in
            // handleMessage.
            workHandler.removeMessages(1);
            mainHandler.removeMessages(3);
            reportingPackage = null;
        }
    }

    public void requestReport(String packageName, boolean isLast) {
        if (PatchManager2.proxy(new Object[]{packageName, new Byte(isLast ? (byte) 1 : (byte) 0)}, this, null, false, 447,
                new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // Debounces repeated calls. A call 150 ms after the previous one is ignored, and one 250
        // ms after it proceeds.
        if (lastStartTime != 0 && now - lastStartTime < 200) {
            // 判断下，如果时间太短，不做操作
            return;
        }
        // The timestamp is updated before the user checks, so even a call that is later rejected
        // restarts the 200 ms window and the 60 s window in stopReport.
        lastStartTime = now;
        UserInfo2 user = MiAntiSdkManager.instance.userProfile;
        if (user == null) {
            // 还未注册用户信息
            return;
        }
        // Users flagged reportDisabled are never reported, and reportingPackage stays untouched.
        if (user.reportDisabled) {
            return;
        }

        // Must be set before the message is posted, because handleMessage ignores message 1 while
        // this is empty.
        reportingPackage = packageName;
        Logger2.infoWithTag("MiAntiSDK", packageName + " startReport");
        // A last report goes out immediately, and a normal start waits 5 s.
        postReportDelayed(packageName, isLast ? 0 : 5000L);
    }

    @Override
    public boolean handleMessage(Message msg) {
        InvokeResult patchResult = PatchManager2.proxy(new Object[]{msg}, this, null, false, 451,
                new Class[]{Message.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // 1 is a queued report and 2 is a final report, both on the work looper. 3 is a state
        // change on the main looper, with arg1 holding the MiAntiState int and obj the
        // ReportResult.
        switch (msg.what) {
            case 1:
                if (TextUtils.isEmpty(reportingPackage)) {
                    // 已经调用了stopReport
                    return true;
                }
                // The blocking HTTP call runs on the pool, so the work looper stays free to take
                // new delayed messages.
                executor.execute(new ReportTask((String) msg.obj));
                break;
            case 2:
                Logger2.infoWithTag("MiAntiSDK", (String) msg.obj + " send last report");
                // arg1 1 would request a blocking last report, which clears the user profile
                // inside sendReport.
                executor.execute(new LastReportTask((String) msg.obj, msg.arg1 == 1));
                break;
            case 3:
                if (TextUtils.isEmpty(reportingPackage)) {
                    // 已经调用了stopReport
                    return true;
                }
                MiAntiSdkManager sdkManager = MiAntiSdkManager.instance;
                // State messages need an init-registered listener. Without one this throws on the
                // main thread.
                if (sdkManager.stateListener == null) {
                    throw new IllegalStateException("should call MiAntiSDK.init first");
                }
                ReportResult result = (ReportResult) msg.obj;
                // Drops results for a package that is no longer the reporting one, such as a
                // warning queued before a switch of game.
                if (TextUtils.equals(reportingPackage, result.getResultMessage())) {
                    sdkManager.reporter.dispatchStateChange(result.getResultMessage(), MiAntiState.fromInt(msg.arg1), result);
                }
                break;
            default:
                break;
        }
        return true;
    }


    public void postReportDelayed(String packageName, long delay) {
        if (PatchManager2.proxy(new Object[]{packageName, new Long(delay)}, this, null, false, 454,
                new Class[]{String.class, long.class}, void.class).isSupported) {
            return;
        }

        // Keeps a single pending report. Each new schedule replaces the old delay instead of
        // adding a second heartbeat.
        workHandler.removeMessages(1);
        Message message = workHandler.obtainMessage(1);
        message.obj = packageName;
        workHandler.sendMessageDelayed(message, delay);
        Logger2.debugWithTag("MiAntiSDK", packageName + " report after " + delay);
    }

    /**
     * Performs one synchronous report and returns the parsed ReportResult, or null on a non-200
     * reply, a null response or a JSON or encoding error. A non-null result also deletes the
     * matching local database record and the cached entry in reportResults.
     */
    public static ReportResult sendReport(ReportManager manager, ReportResult cache, String packageName, boolean force) {
        InvokeResult staticPatch = PatchManager2.proxy(
                new Object[]{manager, cache, packageName, new Byte(force ? (byte) 1 : (byte) 0)}, null, null, true, 456,
                new Class[]{ReportManager.class, ReportResult.class, String.class, boolean.class}, ReportResult.class);
        if (staticPatch.isSupported) {
            return (ReportResult) staticPatch.result;
        }

        InvokeResult instancePatch = PatchManager2.proxy(
                new Object[]{cache, packageName, new Byte(force ? (byte) 1 : (byte) 0)}, manager, null, false, 455,
                new Class[]{ReportResult.class, String.class, boolean.class}, ReportResult.class);
        if (instancePatch.isSupported) {
            return (ReportResult) instancePatch.result;
        }

        MiAntiSdkManager sdkManager = MiAntiSdkManager.instance;
        UserInfo2 userInfo = sdkManager.userProfile;
        DeviceInfo2 deviceInfo = sdkManager.reportConfig;
        GameInfo2 gameInfo = sdkManager.configStore;
        // The profile is captured above before clearing, so this report still carries user fields.
        // Later requestReport calls stop at the null-user check until a profile is set again.
        if (force) {
            sdkManager.userProfile = null;
        }
        Context context = manager.context;
        ReportResult result;
        InvokeResult executePatch = PatchManager2.proxy(
                new Object[]{context, cache, userInfo, deviceInfo, gameInfo, packageName, new Long(0L)}, null, null, true, 481,
                new Class[]{Context.class, ReportResult.class, UserInfo2.class, DeviceInfo2.class, GameInfo2.class,
                        String.class, long.class}, ReportResult.class);
        if (executePatch.isSupported) {
            result = (ReportResult) executePatch.result;
        } else {
            JSONObject params = new JSONObject();
            try {
                // Echoes the report time of the previous result so the server can relate the two
                // reports. 0 is sent when nothing is cached.
                params.put("serviceTimeStamp", cache != null ? cache.getReportTime() : 0L);
                params.put("deltaTime", 0L);
                params.put("packageName", packageName);
                long fuid;
                // Without a user the fuid is 0 and no user fields are sent, but 0 still goes into
                // the signature.
                if (userInfo != null) {
                    fuid = Long.parseLong(userInfo.fuid);
                    params.put("fuid", fuid);
                    params.put("openSession", userInfo.openSession);
                    params.put("openId", userInfo.openId);
                    params.put("pi", userInfo.pi);
                    params.put("visitor", userInfo.visitor ? 1 : 0);
                } else {
                    fuid = 0L;
                }
                if (deviceInfo != null) {
                    params.put("imei", deviceInfo.imei);
                    params.put("imsi", deviceInfo.imsi);
                    params.put("oaid", deviceInfo.oaid);
                    params.put("deviceNo", deviceInfo.deviceNo);
                    params.put("ua", deviceInfo.ua);
                }
                if (gameInfo != null) {
                    params.put("devAppId", gameInfo.gameId);
                    params.put("isForceRealName", gameInfo.forceRealName);
                    params.put("channel", app.patch2.DeviceInfo2.getChannel(context));
                    params.put("isSingleSdk", gameInfo.singleSdk);
                }
                params.put("sdkVersion", sdkManager.pendingName);
                // The same clientTime is sent and signed. The signed text joins 0, packageName,
                // fuid and clientTime, so "com.a.b", 42 and 1000 give "0com.a.b421000" before
                // encryption with the key chosen by DebugModeConfig.testMode.
                long clientTime = System.currentTimeMillis();
                params.put("clientTimeStamp", clientTime);
                // 签名：加密后Base64并URL编码
                params.put("sign",
                        URLEncoder.encode(Base64Encoder.encode(AesEncryptor.encrypt(new StringBuilder().append(0L)
                                .append(packageName).append(fuid).append(clientTime).toString(),
                                (DebugModeConfig.testMode ? "TEST_SIGN_KEY_16" : "PROD_SIGN_KEY_16")
                                        .getBytes(StandardCharsets.UTF_8))),
                                "utf-8"));
                // The JSON object is posted as a single form field p, encoded as UTF-8 bytes.
                String body = "p=" + params;
                Logger2.debugWithTag("MiAntiSDK", "report params for " + packageName);
                QHttpRequest request = QHttpRequest.create(TimeReportUrl.getTimeReportUrl(), QHttpRequest.RequestMethod.POST,
                        body.getBytes("UTF-8"), null, true);
                HttpResponse2 response = new HttpUtils().send(request);
                // Only HTTP 200 is parsed. Other codes and a null response give a null result,
                // which ReportTask treats like a network failure.
                if (response != null && response.responseCode == 200) {
                    String responseText = new String(response.content);
                    Logger2.debugWithTag("MiAntiSDK", "report response : " + responseText);
                    JSONObject json = new JSONObject(responseText);
                    result = new ReportResult(packageName);
                    result.setFuid(fuid);
                    result.setFromCache(false);
                    result.setResultCode(json.optInt("retCode"));
                    result.setLimitType(json.optInt("limitType"));
                    // Cache time comes from the monotonic nanoTime clock in milliseconds, so the
                    // elapsed-time math in ReportTask is not moved by wall-clock changes.
                    result.setCacheTime(System.nanoTime() / 1000000L);
                    result.setLeftMillis(json.optLong("leftMillis"));
                    result.setServerTimeStamp(json.optLong("serverTimeStamp"));
                    result.setTotalMillis(json.optLong("totalMillis"));
                    // usedMillis is derived as totalMillis minus getStartTime(). For example,
                    // 3,600,000 and 900,000 give 2,700,000.
                    result.setUsedMillis(result.getTotalMillis() - result.getStartTime());
                } else {
                    result = null;
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                result = null;
            }
        }
        if (result != null) {
            // 上报成功后删除本地记录
            LocalDBReporter dbReporter = LocalDBReporter.INSTANCE;
            Context dbContext = manager.context;
            // The local record keyed by user, device and package is removed only after the server
            // accepted this report.
            if (!PatchManager2.proxy(new Object[]{dbContext, userInfo, deviceInfo, packageName}, dbReporter, null, false, 488,
                    new Class[]{Context.class, UserInfo2.class, DeviceInfo2.class, String.class}, void.class).isSupported) {
                // The database and helper are closed in finally, so a failing delete does not leak
                // the connection.
                LocalDBReporter.AntiDbHelper helper = dbReporter.new AntiDbHelper(dbContext);
                SQLiteDatabase database = helper.getReadableDatabase();
                try {
                    helper.deleteRecord(database, userInfo, deviceInfo, packageName);
                } finally {
                    if (database != null) {
                        database.close();
                    }
                    helper.close();
                }
            }
            // Clears the cache here. ReportTask stores the fresh result again right after this
            // returns, but LastReportTask does not.
            manager.reportResults.remove(packageName);
        }

        return result;
    }

    /**
     * Runs one heartbeat on the pool. It reports, picks a remaining-time figure from the reply or
     * from the cache, posts at most one warning to the main looper, and then schedules the next
     * heartbeat unless reporting must stop.
     */
    public final class ReportTask implements Runnable {

        public String packageName;

        public ReportTask(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void run() {
            if (PatchManager2.proxy(new Object[0], this, null, false, 461, new Class[0], void.class).isSupported) {
                return;
            }

            Logger2.debugWithTag("MiAntiSDK", packageName + " send report");
            // force false leaves the user profile in place so later heartbeats can run.
            ReportResult success = sendReport(ReportManager.this, reportResults.get(packageName), packageName, false);
            // Visitor users skip the curfew rule below and use only their remaining-time budget.
            UserInfo2 user = AntiSdkFacade.getUserInfo();
            boolean isVisitor = false;
            if (user != null) {
                isVisitor = user.visitor;
            }
            long millsLeft = 0;
            // handleResult 0 means the time-warning logic below continues, 1 means a limit state
            // was sent and only the heartbeat is re-armed, and 2 means stop without rescheduling.
            if (success != null) {
                reportResults.put(packageName, success);
                // 0: 正常继续，1: 已发送受限状态，2: 已停止上报
                int handleResult;
                handle:
                {
                    InvokeResult staticPatch = PatchManager2.proxy(new Object[]{ReportManager.this, success, packageName},
                            null, null, true, 457,
                            new Class[]{ReportManager.class, ReportResult.class, String.class}, int.class);
                    if (staticPatch.isSupported) {
                        handleResult = (Integer) staticPatch.result;
                        break handle;
                    }
                    InvokeResult instancePatch = PatchManager2.proxy(new Object[]{success, packageName},
                            ReportManager.this, null, false, 452,
                            new Class[]{ReportResult.class, String.class}, int.class);
                    if (instancePatch.isSupported) {
                        handleResult = (Integer) instancePatch.result;
                        break handle;
                    }
                    Message limitMsg = mainHandler.obtainMessage(3);
                    // retCode 200 is a normal reply, and the remaining time is evaluated below.
                    if (success.getResultCode() == 200) {
                        handleResult = 0;
                        break handle;
                    }
                    // Any code other than 200 and 6001, and any limitType of 6001 outside 0 to 4,
                    // sends state 0 with the result.
                    int state = 0;
                    if (success.getResultCode() == 6001) {
                        Logger2.infoWithTag("MiAntiSDK", "limitType : " + success.getLimitType());
                        switch (success.getLimitType()) {
                            case 0:
                                // limitType 0 stops reporting outright. stopReport clears
                                // reportingPackage, so no limit message is posted.
                                ReportManager.this.stopReport();
                                handleResult = 2;
                                break handle;
                            case 1:
                                state = MiAntiState.STATE_VISITOR_NO_TIME_LEFT.toInt();
                                break;
                            case 2:
                            case 3:
                                state = MiAntiState.STATE_NO_TIME_LEFT.toInt();
                                break;
                            case 4:
                                state = MiAntiState.STATE_CAN_NOT_PLAY.toInt();
                                break;
                            default:
                                break;
                        }
                    }
                    limitMsg.obj = success;
                    limitMsg.arg1 = state;
                    // Replaces any queued warning so the limit state is the next one the listener
                    // sees.
                    mainHandler.removeMessages(limitMsg.what);
                    limitMsg.sendToTarget();
                    // The limit is also kept on the SDK manager so it stays readable after the
                    // message is handled.
                    MiAntiSdkManager.instance.reportLimitCache = new ReportLimitCache(state, success);
                    handleResult = 1;
                }
                if (handleResult == 2) {
                    return;
                }
                if (handleResult == 1) {
                    scheduleNextReport(ReportManager.this, packageName);
                    return;
                }
                // getStartTime() serves as the remaining milliseconds for the threshold checks
                // below.
                millsLeft = success.getStartTime();
            } else {
                // A failed request falls back to the last result, but only one the server answered
                // with 200.
                success = reportResults.get(packageName);
                // 上报失败时使用缓存的上报结果
                if (success != null && success.getResultCode() == 200) {
                    // 计算新的剩余时间，扣除上报距现在的时间
                    long nonAntiDelta = System.nanoTime() / 1000000L - success.getCacheTime();
                    // Subtracts the time since caching. getStartTime 900,000 cached 120,000 ms ago
                    // leaves 780,000.
                    millsLeft = success.getStartTime() - nonAntiDelta;
                } else {
                    // 安排下一次上报
                    scheduleNextReport(ReportManager.this, packageName);
                    return;
                }
            }

            // Built up front and filled in only by the branches that send a state.
            Message message = mainHandler.obtainMessage(3);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(success.getReportTime());
            // 计算今天0点时间
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(success.getReportTime());
            calendar.set(Calendar.HOUR_OF_DAY, 0);// 控制小时
            calendar.set(Calendar.MINUTE, 0);// 控制分
            calendar.set(Calendar.SECOND,0);// 控制秒
            calendar.set(Calendar.MILLISECOND,0);// 控制毫秒
            // Midnight of the report day in the device's default time zone.
            long zero = calendar.getTimeInMillis();
            // 与零点的差值
            long todayZeroMillsLeft = success.getReportTime() - zero;
            // 计算晚上剩余时间
            long night8MillsLeft = SdkConfig.curfewStartMillis - todayZeroMillsLeft;
            // The curfew rule applies only when both curfew bounds are set to positive values.
            boolean canSet20MinToNightRule = SdkConfig.curfewStartMillis > 0 && SdkConfig.curfewEndMillis > 0;
            Logger2.infoWithTag("MiAntiSDK", "isVisitor : " + isVisitor);
            // The daytime budget decides when curfew is unset, when the user is a visitor, or when
            // the time to curfew is not shorter than the budget. For example, 1,800,000 to curfew
            // against 1,200,000 left picks this branch.
            if (!canSet20MinToNightRule || night8MillsLeft >= millsLeft || isVisitor) {
                // 未成年晚上十点时间 大于 限制时间，可以正常玩
                if (millsLeft >= 20 * 60 * 1000 && millsLeft <= 25 * 60 * 1000) {
                    // 20分钟提示框，不拦截
                    scheduleNextReport(ReportManager.this, packageName);
                    // Fires when 20 minutes remain, plus 5 s. For example, 1,320,000 left gives a
                    // delay of 5,000 + 120,000 = 125,000 ms.
                    message.arg1 = MiAntiState.STATE_20_MIN_LEFT.toInt();
                    message.obj = success;
                    Logger2.infoWithTag("MiAntiSDK", "STATE_20_MIN_LEFT after " + (millsLeft - 20 * 60 * 1000));
                    mainHandler.sendMessageDelayed(message, 5000 + millsLeft - 20 * 60 * 1000);
                    return;
                } else if (millsLeft >= 10 * 60 * 1000 && millsLeft <= 15 * 60 * 1000) {
                    // 10分钟提示框，不拦截
                    scheduleNextReport(ReportManager.this, packageName);
                    // Clears a queued 20-minute warning so only the nearer 10-minute one stays
                    // pending.
                    mainHandler.removeMessages(3);
                    message.arg1 = MiAntiState.STATE_10_MIN_LEFT.toInt();
                    message.obj = success;
                    Logger2.infoWithTag("MiAntiSDK", "STATE_10_MIN_LEFT after " + (millsLeft - 10 * 60 * 1000));
                    mainHandler.sendMessageDelayed(message, 5000 + millsLeft - 10 * 60 * 1000);
                    return;
                } else if (millsLeft < 10 * 60 * 1000){
                    // Budgets between 15 and 20 minutes, and above 25, post no warning and go
                    // straight to the next heartbeat at the end.
                    if (millsLeft >= 5 * 60 * 1000){
                        mainHandler.removeMessages(3);
                        message.arg1 = MiAntiState.STATE_5_MIN_LEFT.toInt();
                        message.obj = success;
                        mainHandler.sendMessageDelayed(message, 5000 + millsLeft - 5 * 60 * 1000);
                        Logger2.debugWithTag("MiAntiSDK", packageName + " less than 10 min  : " + millsLeft);
                    } else if (millsLeft == 0 && success.getResultCode() == 200) {
                        // 时间为0，但是上报结果是成功，则按正常周期继续上报
                        Logger2.debugWithTag("MiAntiSDK", "continue report as normal");
                    } else {
                        // Under 5 minutes, or at 0 with a non-200 result, the next report is timed
                        // to land as the budget runs out. A negative budget reports immediately.
                        rescheduleReport(ReportManager.this, packageName, millsLeft <= 0 ? 0 : millsLeft);
                        Logger2.debugWithTag("MiAntiSDK", packageName + " less than 5 min");
                        return;
                    }
                }
            } else {
                // 使用晚上的时间规则
                Logger2.infoWithTag("MiAntiSDK", "dayLeftMills : " + night8MillsLeft);
                // Curfew already reached, so the can-not-play state is sent at once and no further
                // heartbeat is scheduled.
                if (night8MillsLeft <= 0) {
                    mainHandler.removeMessages(3);
                    message.arg1 = MiAntiState.STATE_CAN_NOT_PLAY.toInt();
                    message.obj = success;
                    mainHandler.sendMessage(message);
                    return;
                } else if (night8MillsLeft >= 20 * 60 * 1000 && night8MillsLeft <= 25 * 60 * 1000) {
                    mainHandler.removeMessages(3);
                    message.arg1 = MiAntiState.STATE_20_MIN_TO_10_PM.toInt();
                    message.obj = success;
                    Logger2.infoWithTag("MiAntiSDK", "STATE_20_MIN_TO_10_PM after " + (night8MillsLeft - 20 * 60 * 1000));
                    mainHandler.sendMessageDelayed(message, 5000 + night8MillsLeft - 20 * 60 * 1000);
                } else if (night8MillsLeft >= 10 * 60 * 1000 && night8MillsLeft <= 15 * 60 * 1000) {
                    mainHandler.removeMessages(3);
                    message.arg1 = MiAntiState.STATE_10_MIN_TO_10_PM.toInt();
                    message.obj = success;
                    Logger2.infoWithTag("MiAntiSDK", "STATE_10_MIN_TO_10_PM after " + (night8MillsLeft - 10 * 60 * 1000));
                    mainHandler.sendMessageDelayed(message, 5000 + night8MillsLeft - 10 * 60 * 1000);
                } else if (night8MillsLeft < 10 * 60 * 1000) {
                    // Any value that reaches this test is above 0, because 0 and below returned
                    // earlier, so the else-if below always holds.
                    if (night8MillsLeft >= 5 * 60 * 1000) {
                        // 大于5分钟 小于10分钟
                        mainHandler.removeMessages(3);
                        message.arg1 = MiAntiState.STATE_5_MIN_TO_10_PM.toInt();
                        message.obj = success;
                        Logger2.infoWithTag("MiAntiSDK", "STATE_5_MIN_TO_10_PM after " + (night8MillsLeft - 5 * 60 * 1000));
                        mainHandler.sendMessageDelayed(message, 5000 + night8MillsLeft - 5 * 60 * 1000);
                    } else if (night8MillsLeft >= 0) {
                        // 小于5分钟，在截止时间之后再次上报
                        rescheduleReport(ReportManager.this, packageName, night8MillsLeft + 5000);
                        // Under 5 minutes before curfew, the next report runs 5 s after curfew,
                        // where the 0-or-below case sends can-not-play.
                        return;
                    }
                }
            }
            // 进入下一个心跳周期
            scheduleNextReport(ReportManager.this, packageName);
        }
    }

    /**
     * Schedules the normal heartbeat 5 to 6 minutes out. The random extra of 0 to 59,999 ms
     * spreads the timing between reports.
     */
    public static void scheduleNextReport(ReportManager manager, String packageName) {
        if (PatchManager2.proxy(new Object[]{manager, packageName}, null, null, true, 458,
                new Class[]{ReportManager.class, String.class}, void.class).isSupported) {
            return;
        }

        if (PatchManager2.proxy(new Object[]{packageName}, manager, null, false, 453,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // 300,000 plus a draw of 30,000 gives a 330,000 ms delay, which replaces any pending
        // report.
        manager.postReportDelayed(packageName, 5 * 60 * 1000 + manager.random.nextInt(1 * 60 * 1000));
    }

    /**
     * Posts the next report at an exact delay chosen by the caller, instead of the randomized
     * heartbeat interval.
     */
    public static void rescheduleReport(ReportManager manager, String packageName, long delay) {
        if (PatchManager2.proxy(new Object[]{manager, packageName, new Long(delay)}, null, null, true, 459,
                new Class[]{ReportManager.class, String.class, long.class}, void.class).isSupported) {
            return;
        }

        manager.postReportDelayed(packageName, delay);
    }

    /**
     * Sends one closing report for a package after stopReport and does no scheduling afterwards.
     */
    public final class LastReportTask implements Runnable {

        public String packageName;
        public boolean isBlock;

        public LastReportTask(String packageName, boolean block) {
            this.packageName = packageName;
            isBlock = block;
        }

        @Override
        public void run() {
            if (PatchManager2.proxy(new Object[0], this, null, false, 460, new Class[0], void.class).isSupported) {
                return;
            }

            // Takes the cached result and removes it before sending, so the entry stays cleared
            // even when the send fails.
            ReportResult cache = reportResults.get(packageName);
            reportResults.remove(packageName);
            // isBlock is forwarded as force. stopReport posts arg1 0, so the task it starts keeps
            // the user profile.
            sendReport(ReportManager.this, cache, packageName, isBlock);
        }
    }
}
