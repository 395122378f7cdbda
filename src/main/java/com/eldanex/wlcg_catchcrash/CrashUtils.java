package com.eldanex.wlcg_catchcrash;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.wlcg_catchcrash.entity.CrashUploadEntity;
import com.eldanex.wlcg_catchcrash.protocol.impl.ParseAnrImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import app.callbacks.GameDataReporter;
import protocol.ReportProtocolService;

/**
 * Helpers of the crash SDK: time format and patterns of the crash files, the report addresses and
 * the hand-over of a failed report to the report worker.
 */
public class CrashUtils {
    public static final String TAG = "CrashUtils";

    /** Set from the SDK's report domain; the PaaS host is used while it is empty. */
    public static String report_url_domain;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class Format {
        /** The time format of the "Start time" and "Crash time" lines of a crash file. */
        public static final SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }

    public static class Patterns {
        /** A bracketed part, such as the "(File.java:12)" of a stack frame. */
        public static final Pattern patBrackets = Pattern.compile("\\(.*?\\)");
        /** The line before the first tab-indented line: the exception line of a Java stack trace. */
        public static final Pattern patWrap = Pattern.compile("(.*)\\n\\t");
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** The folder of the crash switch file on the CDN. */
    public static String getCDNConfigEnv() {
        return CrashCatchFactory.getInstance().isDebugMode() ? "debug" : "release";
    }

    public static String getPaasUrlPrefix() {
        return TextUtils.isEmpty(report_url_domain) ? WLCGSDKUrlConstant.PAAS_HOST : report_url_domain;
    }

    /** The device and host-app fields of the SDK's own reports. */
    public static HashMap<String, String> createDefaultParams(Context context) {
        ReportProtocolService reportProtocolService = WLCGProtocolService.getService(ReportProtocolService.class);
        if (reportProtocolService == null) {
            WLLog.e(TAG, "createDefaultParams: ReportProtocolService is null");
            return new HashMap<>();
        }
        return reportProtocolService.createDefaultParams(context);
    }

    /** Hands a report that could not be sent to the report worker, which sends it later. */
    public static void offer2WorkManager(Context context, String url, int receiverType, String workerTag,
                                         String message, String signParam, String info, long delay) {
        GameDataReporter reporter = GameDataReporter.Holder.INSTANCE;
        Bundle bundle = reporter.createBundle(receiverType, workerTag, url, signParam, message, info, delay);
        reporter.dispatchBundle(bundle);
    }

    /** Parses an ANR file; null when it can't be read. */
    public static CrashUploadEntity parseCrashAnrFile(Context context, String filePath) {
        String content = readFile(new File(filePath));
        if (content == null) {
            return null;
        }
        return new ParseAnrImpl().parse(context, content);
    }

    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            WLLog.e(TAG, "readFile failed: " + file + " " + e.getMessage());
            return null;
        }
    }
}
