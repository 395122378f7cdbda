package com.eldanex.wlcg_catchcrash;

import android.content.Context;

import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.wlcg_catchcrash.entity.CrashUploadEntity;
import com.eldanex.wlcg_catchcrash.protocol.ParseCrashAbstract;
import com.eldanex.wlcg_catchcrash.protocol.impl.ParseAnrImpl;
import com.eldanex.wlcg_catchcrash.protocol.impl.ParseJavaCrashImpl;
import com.eldanex.wlcg_catchcrash.protocol.impl.ParseNativeCrashImpl;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;

/**
 * Uploads one crash or ANR file: parses it with the parser of its kind, posts it with the SDK's
 * default fields to the PaaS, and deletes it once sent (a copy is kept first when caching is on).
 * A file that fails to send stays for the next upload.
 */
public class CrashUploadRunnable implements Runnable {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("CrashUpload");
    public static final String CATCH_CRASH_UPLOAD = "/sdk/crash/upload";

    public final File mCrashFile;

    public CrashUploadRunnable(File crashFile) {
        mCrashFile = crashFile;
    }

    @Override
    public void run() {
        Context context = CrashCatchFactory.getInstance().getContext();
        String name = mCrashFile.getName();
        ParseCrashAbstract parser;
        if (name.endsWith(".java.wlcrash")) {
            parser = new ParseJavaCrashImpl();
        } else if (name.endsWith(".native.wlcrash")) {
            parser = new ParseNativeCrashImpl();
        } else if (name.endsWith(".anr.wlcrash")) {
            parser = new ParseAnrImpl();
        } else {
            WLLog.d(TAG, "not a crash file: " + name);
            return;
        }
        String content = CrashUtils.readFile(mCrashFile);
        if (content == null) {
            return;
        }
        CrashUploadEntity entity = parser.parse(context, content);
        if (entity.getCrashExceptionName() == null || entity.getCrashExceptionName().isEmpty()) {
            entity.setCrashExceptionName(parser.getDefaultCrashName());
        }
        if (entity.getCrashStackMd5() == null || entity.getCrashStackMd5().isEmpty()) {
            entity.setCrashStackMd5(parser.getDefaultMd5());
        }
        HashMap<String, String> params = CrashUtils.createDefaultParams(context);
        params.put("mt", "ERROR");
        params.put("ms", entity.getCrashExceptionName());
        params.put("dt", WLCGGsonUtils.toJSONString(entity));
        String signParam = UUID.randomUUID().toString();
        params.put("ti", signParam);
        String url = CrashUtils.getPaasUrlPrefix() + CATCH_CRASH_UPLOAD;
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postJsonWithHeaders(url,
                WLCGGsonUtils.toJSONString(params), WLCGSignUtils.getRequestHeader(signParam),
                new ResponseSuccessFulCallback() {
                    @Override
                    public void onCallbackSuccess(Call call, String result) {
                        WLLog.d(TAG, "upload success: " + name);
                        if (CrashCatchFactory.getInstance().isCacheCrashFile() && context != null) {
                            try {
                                File cacheDir = new File(context.getCacheDir(), "wlCrash");
                                cacheDir.mkdirs();
                                Files.copy(mCrashFile.toPath(), new File(cacheDir, name).toPath(),
                                        StandardCopyOption.REPLACE_EXISTING);
                            } catch (Exception e) {
                                WLLog.e(TAG, "cache crash file failed: " + e.getMessage());
                            }
                        }
                        WLLog.d(TAG, "delete " + name + "=" + mCrashFile.delete());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        WLLog.d(TAG, "upload failed: " + name + ",code=" + code + ",msg=" + msg);
                    }
                });
    }
}
