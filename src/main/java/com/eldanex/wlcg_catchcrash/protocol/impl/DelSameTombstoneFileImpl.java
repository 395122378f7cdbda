/*
 * Removes duplicate ANR files. Given one .anr.wlcrash path, it parses that file and deletes every
 * other ANR file whose stack MD5 and SDK init time both equal its own. The file passed in is kept.
 */
package com.eldanex.wlcg_catchcrash.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.wlcg_catchcrash.CrashUtils;
import com.eldanex.wlcg_catchcrash.entity.CrashUploadEntity;
import com.eldanex.wlcg_catchcrash.protocol.DelSameTombstoneFileProtocol;

import anr.FileScanner;

import java.io.File;
import java.util.List;

/**
 * 删除重复的anr文件实现
 */
public class DelSameTombstoneFileImpl implements DelSameTombstoneFileProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("DelSameTombFile");


    @Override
    public void calculate(Context context, String filepath) {
        // Null paths and paths with other suffixes return before parsing, so Java and native crash
        // files are never deduplicated here.
        if (filepath == null || !filepath.endsWith(".anr.wlcrash")) {
            WLLog.d(TAG, "not anr file,skip!!!");
            return;
        }
        CrashUploadEntity parse = CrashUtils.parseCrashAnrFile(context, filepath);
        if (parse == null) {
            WLLog.d(TAG, "CrashUploadEntity is null,skip!!!");
            return;

        }
        File currentFile = new File(filepath);
        String md5 = parse.getCrashStackMd5();
        long initTime = parse.getCrashSdkInitTime();
        WLLog.d(TAG, "start compare");
        List<File> crashFileList = FileScanner.findByExtensions(new String[]{".anr.wlcrash"});
        for (File f : crashFileList) {
            // Only the names are compared, not full paths, so any file with the same name as the
            // current one is skipped.
            if (TextUtils.equals(f.getName(), currentFile.getName())) {
                continue;
            }
            CrashUploadEntity anrFileTmp = CrashUtils.parseCrashAnrFile(context, f.getAbsolutePath());
            // Both values must match, so the same stack recorded under a different SDK init time
            // is kept. TextUtils.equals treats two null MD5s as equal, so files with no MD5 and
            // the same init time are also deleted.
            if (anrFileTmp != null && TextUtils.equals(anrFileTmp.getCrashStackMd5(), md5) && (anrFileTmp.getCrashSdkInitTime() == initTime)) {
                WLLog.d(TAG, currentFile.getName() + " found the same anr file[" + f.getName() + "],do delete=" + f.delete());
            }
        }
        WLLog.d(TAG, "end compare");
    }
}
