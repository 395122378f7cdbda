/*
 * Works out which of several chip families the device has and keeps the answer in mSRCpuEnum for
 * getCpuModel. initCpuModel first tries a value cached in the "wlcg_sdk_setting" storage under a
 * per-model key. Only when Build.HARDWARE starts with "qcom" does it go further: it probes fixed
 * vendor library paths and /proc/cpuinfo through oldAnalysisCpu, and as a last step walks the
 * whole /vendor tree on a background task via analysisDir. Any match is written back to storage so
 * later calls return from the cache. getCpuModel returns other until a step has set a value, so
 * initCpuModel must run first, and the background result may arrive after it returns.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;


import com.obrevo.file_downloader.AsyncTask;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity._enum.SRCpuEnum;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import protocol.CpuModelProtocol;

public class GetCpuModelImpl implements CpuModelProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("GetCpuModel");
    /**
     * Volatile because the background scan writes it while getCpuModel may read it from another
     * thread; other means no family is known yet.
     */
    public volatile SRCpuEnum mSRCpuEnum = SRCpuEnum.other;
    /**
     * Built from Build.MODEL, so a cached value belongs to the device model that stored it.
     */
    public String cacheCpuModelKey = Build.MODEL + "_cpu_model";

    /**
     * File names whose presence marks a family; oldAnalysisCpu looks them up as direct paths, and
     * the scan in initCpuModel looks for them as substrings of the collected paths.
     */
    public static final String TAG_888 = "com.qti.feature2.gs.sm8350.so";
    public static final String TAG_888_2 = "com.qti.settings.sm8350.so";

    public static final String TAG_8GEN1 = "com.qti.feature2.gs.sm8450.so";
    public static final String TAG_8GEN2 = "com.qti.feature2.gs.sm8550.so";
    public static final String TAG_8GEN3 = "com.qti.feature2.gs.sm8650.so";

    /**
     * Directories that oldAnalysisCpu probes directly; DIR_VENDOR is the root of the slower
     * recursive scan.
     */
    public static final String DIR_VENDOR_ODM_LIB64 = "/vendor/odm/lib64/";
    public static final String DIR_VENDOR_LIB64 = "/vendor/lib64/";

    public static final String DIR_VENDOR = "/vendor/";


    @Override
    public void initCpuModel(Context context) {
        WLLog.d(TAG, "initCpuModel------>");
        StorageProtol mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(context, "wlcg_sdk_setting");
        String cpuModel = mStorageProtol.getString(cacheCpuModelKey, "");
        // Any value other than other counts as a cache hit and ends the method with no probing.
        mSRCpuEnum = SRCpuEnum.create(cpuModel);
        if (mSRCpuEnum != SRCpuEnum.other) {
            //缓存生效
            WLLog.d(TAG, "get cache cpuModel success " + mSRCpuEnum.cpuType);
            return;
        }
        String hardware = Build.HARDWARE;
        if (!TextUtils.isEmpty(hardware)) {
            // Hardware that is empty or does not start with "qcom" is never probed, so mSRCpuEnum
            // stays other.
            boolean isQcom = hardware.startsWith("qcom");
            if (isQcom) {

                // The direct file checks cost a few lookups, so they run before the full directory
                // walk.
                oldAnalysisCpu();
                if (mSRCpuEnum != SRCpuEnum.other) {
                    mStorageProtol.save(cacheCpuModelKey, mSRCpuEnum.cpuType);
                    WLLog.d(TAG, "oldAnalysis:" + mSRCpuEnum.cpuType);
                    return;
                }
                long lastTime = mStorageProtol.getLong("last_analyzed_cpu_model_time", 0L);
                //防止频繁分析
                long interval = 1000 * 60 * 60 * 24 * 5;
                if ((System.currentTimeMillis() - lastTime) < interval) {
                    WLLog.d(TAG, "already analysis int 5 days");
                    return;
                }

                // The scan runs off the calling thread and updates mSRCpuEnum after initCpuModel
                // has already returned.
                AsyncTask.run(new Runnable() {
                    @Override
                    public void run() {
                        WLLog.d(TAG, "start analysisDir");
                        StringBuffer sb = new StringBuffer();
                        try {
                            // An exception during the walk is swallowed, so any paths collected
                            // before the failure are still matched below.
                            analysisDir(new File(DIR_VENDOR), sb);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        WLLog.d(TAG, "end analysisDir");
                        String result = sb.toString();
                        WLLog.d(TAG, "" + result);

                        // Tags are tested in a fixed order and the first match wins; for example,
                        // paths holding both TAG_8GEN1 and TAG_888 give _8gen1.
                        if (result.contains(TAG_8GEN3)) {
                            mSRCpuEnum = SRCpuEnum._8gen3;
                        } else if (result.contains(TAG_8GEN2)) {
                            mSRCpuEnum = SRCpuEnum._8gen2;
                        } else if (result.contains(TAG_8GEN1)) {
                            mSRCpuEnum = SRCpuEnum._8gen1;
                        } else if (result.contains(TAG_888) || result.contains(TAG_888_2)) {
                            mSRCpuEnum = SRCpuEnum._888;
                        }
                        WLLog.d(TAG, "analysis :" + mSRCpuEnum.cpuType);
                        // Storage is fetched again because the Runnable runs later on another
                        // thread; nothing is saved when no tag matched, so the next call scans
                        // again.
                        if (mSRCpuEnum != SRCpuEnum.other) {
                            StorageProtol storageProtol = WLStorageFactory.getInstance()
                                    .getStorageProtocol(context, "wlcg_sdk_setting");
                            storageProtol.save(cacheCpuModelKey, mSRCpuEnum.cpuType);
                            storageProtol.save("last_analyzed_cpu_model_time", System.currentTimeMillis());
                        }
                        // The collected path list is reported whether or not a tag matched.
                        WLCGStartService.getInstance().reportEvent(6438, result);
                    }
                }, 101);
            }
        }
    }

    /**
     * Walks the tree depth first and appends each regular file whose absolute path contains
     * "com.qti", followed by a comma; an unreadable directory lists as null and is skipped.
     */
    private void analysisDir(File file, StringBuffer sb) {
        File[] arrayOfFile = file.listFiles();
        if (arrayOfFile != null) {
            for (File tmpFile : arrayOfFile) {
                if (tmpFile != null) {
                    String path = tmpFile.getAbsolutePath();
                    if (path != null) {
                        if (tmpFile.isDirectory()) {
                            analysisDir(tmpFile, sb);
                        } else if (tmpFile.isFile()) {
                            if (path.contains("com.qti")) {
                                sb.append(path).append(",");
                            }
                        }
                    }
                }

            }
        }
    }


    @Override
    public SRCpuEnum getCpuModel() {
        return mSRCpuEnum;
    }

    /**
     * Reads one chunk of at most 2048 bytes from "cat /proc/cpuinfo" and returns the trimmed text
     * after the "Hardware" label. Skipping 10 characters covers the label plus two more, so
     * "Hardware\t: X" yields "X". The result runs to the end of the chunk, not just that line, and
     * trim also strips the unused zero bytes left in the buffer. Any exception gives "".
     */
    public static String getCpuName() {
        String cpuInfo = "";
        String cpuName = "";
        Process process = null;
        InputStream inputStream = null;
        try {
            byte[] buffer = new byte[2048];
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            inputStream = process.getInputStream();
            inputStream.read(buffer);

            cpuInfo = new String(buffer);
            int start = cpuInfo.indexOf("Hardware");
            cpuName = cpuInfo.substring(start + 10);
            cpuName = cpuName.trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return cpuName;
    }


    /**
     * 分析 if 耗时操作
     */
    private void oldAnalysisCpu() {
        // Uses the same order as the scan, trying each tag in /vendor/lib64 and /vendor/odm/lib64;
        // the cpuinfo text is read only when no library file exists.
        if (new File(DIR_VENDOR_LIB64 + TAG_8GEN3).exists() || new File(DIR_VENDOR_ODM_LIB64 + TAG_8GEN3).exists()) {
            mSRCpuEnum = SRCpuEnum._8gen3;
        } else if (new File(DIR_VENDOR_LIB64 + TAG_8GEN2).exists() || new File(DIR_VENDOR_ODM_LIB64 + TAG_8GEN2).exists()) {
            mSRCpuEnum = SRCpuEnum._8gen2;
        } else if (new File(DIR_VENDOR_LIB64 + TAG_8GEN1).exists() || new File(DIR_VENDOR_ODM_LIB64 + TAG_8GEN1).exists()) {
            mSRCpuEnum = SRCpuEnum._8gen1;
        } else if (new File(DIR_VENDOR_LIB64 + TAG_888).exists() || new File(DIR_VENDOR_LIB64 + TAG_888_2).exists() ||
                new File(DIR_VENDOR_ODM_LIB64 + TAG_888).exists() || new File(DIR_VENDOR_ODM_LIB64 + TAG_888_2).exists()) {
            mSRCpuEnum = SRCpuEnum._888;
        } else if (getCpuName().contains("Qualcomm Technologies, Inc SM8350")) {
            mSRCpuEnum = SRCpuEnum._888;
        } else {
            mSRCpuEnum = SRCpuEnum.other;
        }
    }
}
