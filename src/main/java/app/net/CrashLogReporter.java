/*
 * Records one uncaught throwable in a crash log file and, when uploading is switched on, reports
 * it as an analytics event and posts it to a log service. run builds one record of fields joined
 * by "&&": the title, the thread name and each stack trace line. It appends that record to the
 * file under the base path, reads the whole file back, and classifies the crash as SDK or Game
 * from the stack trace. The upload tries two PatchManager2 routes before sending the request
 * itself with 3-second timeouts. The local file is removed only when the response status is OK.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;

import util.ErrorLog;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;

import java.io.File;

public final class CrashLogReporter implements Runnable {
    public final String logPath;
    public final String title;
    public final String gameVersion;
    public final Thread thread;
    public final Throwable throwable;
    /**
     * Holds the record for this instance. It is created in the constructor and never cleared, so a
     * second run on the same instance would append the first record again.
     */
    public StringBuilder buffer;
    /**
     * Master switch checked at the start of run; when it is false, nothing is written or uploaded.
     */
    public static boolean enabled = true;
    /**
     * Defaults to false, so nothing is sent until other code sets it; writing the local file does
     * not depend on it.
     */
    public static boolean uploadEnabled;

    public CrashLogReporter(String basePath, String title, String version, Thread thread, Throwable throwable) {
        buffer = new StringBuilder();
        // The file is always named crashLog inside the given directory, so reporters sharing a
        // base path write to, read and delete the same file.
        logPath = basePath + File.separator + "crashLog";
        this.thread = thread;
        this.throwable = throwable;
        gameVersion = version;
        this.title = title;
    }

    @Override
    public final void run() {
        // When PatchManager2.invoke with id 872 reports success, it handles the run and the body
        // below is skipped.
        if (PatchManager2.invoke(new Object[0], this, null, false, 872, new Class[0], void.class).success) {
            return;
        }
        if (enabled) {
            buffer.append(title).append("&&").append("Thread: ").append(thread.getName()).append("&&");
            //获取崩溃信息
            String crashInfo = Log.getStackTraceString(throwable);
            // Stays empty when the trace text is empty. Otherwise it becomes the first trace line,
            // the exception class and message, and is passed as the record's first field in the
            // upload.
            String crashLine = "";
            boolean sdkCrash = false;
            if (!TextUtils.isEmpty(crashInfo)) {
                InvokeResult sdkCheck = PatchManager2.invoke(new Object[]{crashInfo}, this, null, false, 873,
                        new Class[]{String.class}, boolean.class);
                // Without an override, a crash counts as SDK-caused when any part of the trace
                // text contains the SDK's own package prefix.
                sdkCrash = sdkCheck.success ? ((Boolean) sdkCheck.value).booleanValue()
                        : crashInfo.contains("com.xiaomi.gamecenter.sdk");
                String[] crashStack = crashInfo.split("\n");
                if (crashStack.length > 0) {
                    crashLine = crashStack[0];
                }
                for (String line : crashStack) {
                    buffer.append(line).append("&&");
                }
            }
            // Written before the upload check, so the record is kept locally even when
            // uploadEnabled is false. The file is then read back in full as the upload payload.
            ErrorLog.write(logPath, buffer.toString(), true);
            String minidumlog = ErrorLog.read(logPath);
            if (uploadEnabled) {
                String crashType;
                if (sdkCrash) {
                    crashType = "SDK";
                } else {
                    crashType = "Game";
                }
                // The analytics event is sent before the HTTP upload and whatever its outcome,
                // with the crash type as its step and the current user id.
                LoginEvent.LoginEventBuilder eventBuilder = new LoginEvent.LoginEventBuilder();
                eventBuilder.num = 13006;
                eventBuilder.step = crashType;
                eventBuilder.fuid = SdkContext.userId.toString();
                LoginEvent loginEvent = eventBuilder.build();
                AnalyticsHelper.reportLogin(loginEvent);
                String tags = "GameVersion:" + gameVersion;
                LogRecord record = LogFormatter.create(crashLine, "MIO_MI_SP", "crash", minidumlog, tags, SdkContext.userId.toString(), System.currentTimeMillis(), crashType);
                ReportBatch reportLogs = new ReportBatch();
                reportLogs.records.add(record);
                HttpClient client = HttpClient.getInstance();
                // Upload order: PatchManager2 id 884 on the shared HttpClient, then id 864 on a
                // fresh requester, then a direct request. The first route that reports success
                // supplies the response.
                InvokeResult postResult = PatchManager2.invoke(new Object[]{reportLogs, new Integer(3000)}, client, null,
                        false, 884, new Class[]{ReportBatch.class, int.class}, Response2.class);
                Response2 response;
                if (postResult.success) {
                    response = (Response2) postResult.value;
                } else {
                    // DebugModeConfig.testMode picks the staging endpoint over the production one.
                    HttpRequester requester = new HttpRequester(DebugModeConfig.testMode
                            ? "http://log-staging.example/sdkservice/api/log/reportsdkonlinelog"
                            : "https://log-service.example/sdkservice/api/log/reportsdkonlinelog");
                    requester.useGet = false;
                    String body = reportLogs.toJsonString();
                    InvokeResult requestResult = PatchManager2.invoke(new Object[]{body, new Integer(3000)}, requester,
                            null, false, 864, new Class[]{String.class, int.class}, Response2.class);
                    if (requestResult.success) {
                        response = (Response2) requestResult.value;
                    } else {
                        // These timeouts are static fields, so setting them here changes them for
                        // every other use of HttpRequester too.
                        HttpRequester.connectTimeout = 3000;
                        HttpRequester.readTimeout = 3000;
                        // useGet was set to false above, so the JSON body is normally posted.
                        if (requester.useGet) {
                            response = requester.get();
                        } else {
                            response = requester.post(body);
                        }
                    }
                }
                // A null response or any status other than OK leaves the local file in place and
                // only logs the failure.
                if (response != null && response.status == NetworkSuccessStatus.OK) {
                    //日志上传成功后，删除本地文件
                    new File(logPath).delete();
                    Logger2.infoWithTag("GameCrashLog", "upload succeed");
                } else {
                    Logger2.errorWithTag("GameCrashLog", "upload failed");
                }
            }
        }
    }

}
