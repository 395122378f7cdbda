/*
 * Wraps every file that FileScanner finds with a Java, native or ANR crash suffix in a
 * CrashUploadRunnable and submits each one to WLCGAsyncTask. Nothing is submitted when the upload
 * flag is off or the crash log directory is absent.
 */
package com.eldanex.wlcg_catchcrash.protocol.impl;

import android.content.Context;

import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;
import com.eldanex.wlcg_catchcrash.CrashUploadRunnable;
import com.eldanex.wlcg_catchcrash.protocol.CrashUploadProtocol;

import app.anr.CrashConfig;
import anr.FileScanner;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * crash捕获上报实现
 */
public class CrashUploadImpl implements CrashUploadProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("UploadCrashImpl");
    /**
     * Emptied by the end of every upload call, so no entries carry over between calls.
     */
    public LinkedList<CrashUploadRunnable> mCrashUploadRunnableList = new LinkedList<>();

    @Override
    public void upload(Context context) {
        if (!CrashCatchFactory.getInstance().isUploadCrashFile()) {
            WLLog.d(TAG, "设置为不上传崩溃/anr文件------仅供自测------发布时不应该出现此日志");
            return;
        }
        // If the crash log directory (CrashConfig.logDir) is missing, no files are scanned and
        // nothing is uploaded.
        File anrFileDir = new File(CrashConfig.logDir);
        if (!anrFileDir.exists()) {
            return;
        }
        // Only these three suffixes are matched; files with other suffixes are not uploaded.
        List<File> crashFileList = FileScanner.findByExtensions(new String[]{".java.wlcrash", ".native.wlcrash", ".anr.wlcrash"});
        for (File f : crashFileList) {
            mCrashUploadRunnableList.offer(new CrashUploadRunnable(f));
        }
        if (mCrashUploadRunnableList.isEmpty()) {
            WLLog.d(TAG, "-------do not has any crash or anr-------");
        }
        while (!mCrashUploadRunnableList.isEmpty()) {
            // poll removes each runnable as it is submitted, which is what ends the loop.
            WLCGAsyncTask.run(mCrashUploadRunnableList.poll(), 100);
        }
    }
}
