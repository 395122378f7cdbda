/*
 * Turns raw key-value crash text into a CrashUploadEntity in two stages. First it reads the shared
 * start time, crash time and extra_append keys, then it passes the whole map to the subclass's
 * abstract parse. Any exception is logged and swallowed, so callers always receive an entity,
 * possibly only partly filled.
 */
package com.eldanex.wlcg_catchcrash.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;
import com.eldanex.wlcg_catchcrash.CrashUtils;
import com.eldanex.wlcg_catchcrash.entity.CrashUploadEntity;

import java.util.HashMap;
import java.util.Map;

import parser.KeyValueParser;

public abstract class ParseCrashAbstract {

    public String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG(getClass().getSimpleName());

    public abstract String getDefaultCrashName();
    public abstract String getDefaultMd5();

    public abstract void parse(Context context, Map<String, String> add, CrashUploadEntity crashUploadEntity);


    public CrashUploadEntity parse(Context context, String result) {
        CrashUploadEntity crashUploadEntity = new CrashUploadEntity();
        try {
            Map<String, String> add = KeyValueParser.parse(result);
            // Assumes KeyValueParser returns a HashMap. Any other Map type throws
            // ClassCastException, and the catch then returns an unfilled entity.
            HashMap<String, String> map = (HashMap<String, String>) add;

            String startTime = map.get("Start time");
            String crashTime = map.get("Crash time");
            String extraAppend = map.get("extra_append");

            if (CrashCatchFactory.getInstance().isDebugMode()){
                WLLog.d(TAG, "debugmode--->parse:"
                        + "startTime="+startTime
                        + "\ncrashTime="+crashTime
                        + "\nappendString="+extraAppend);
            }

            if (!TextUtils.isEmpty(startTime)) {
                // The text must match fullTimeFormat. An unparseable value throws, which skips the
                // crash time, extra_append and the subclass step.
                crashUploadEntity.setCrashSdkInitTime(CrashUtils.Format.fullTimeFormat.parse(startTime).getTime());
            }

            if (!TextUtils.isEmpty(crashTime)) {
                crashUploadEntity.setCrashTime(CrashUtils.Format.fullTimeFormat.parse(crashTime).getTime());
            }

            crashUploadEntity.setAppendString(extraAppend);

            // Runs last, so a subclass sees the times and the append string already set.
            parse(context, add, crashUploadEntity);

        } catch (Exception e) {
            e.printStackTrace();
            WLLog.d(TAG,"parse failed :" + e.getMessage());
        }

        return crashUploadEntity;
    }

}
