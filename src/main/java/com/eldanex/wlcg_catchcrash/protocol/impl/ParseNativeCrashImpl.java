/*
 * Fills a CrashUploadEntity from a parsed native crash. The name comes from the "signal" and
 * "code" sections, the stack from "backtrace", and the info from the first patBrackets match in
 * that backtrace. The MD5 is taken from the backtrace with bracketed parts removed, or from "Abort
 * message" when there is no backtrace.
 */
package com.eldanex.wlcg_catchcrash.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.wlcg_catchcrash.CrashUtils;
import com.eldanex.wlcg_catchcrash.entity.CrashTypeEnum;
import com.eldanex.wlcg_catchcrash.entity.CrashUploadEntity;
import com.eldanex.wlcg_catchcrash.protocol.ParseCrashAbstract;

import java.util.Map;
import java.util.regex.Matcher;

/**
 * 解析native crash实现
 */
public class ParseNativeCrashImpl extends ParseCrashAbstract {

    @Override
    public void parse(Context context, Map<String, String> map, CrashUploadEntity crashUploadEntity) {
        crashUploadEntity.setCrashType(CrashTypeEnum.NATIVE_CRASH.value);
        String signal = map.get("signal");
        String code = map.get("code");
        // Missing sections become the text "null", as in "signal null, code null". Signal "6" with
        // code "-6" gives "signal 6, code -6".
        crashUploadEntity.setCrashExceptionName("signal " + signal + ", " + "code" + " " + code);
        String cause = map.get("Abort message");
        String nativeStackTrace = map.get("backtrace");
        if (!TextUtils.isEmpty(nativeStackTrace)) {
            crashUploadEntity.setCrashStack(nativeStackTrace);
            Matcher matcher = CrashUtils.Patterns.patBrackets.matcher(nativeStackTrace);
            if (matcher.find()) {
                crashUploadEntity.setCrashExceptionInfo(matcher.group());
            }
            // replaceAll resets the matcher, so the earlier find does not affect it. cause now
            // holds the stripped backtrace in place of the abort message.
            cause = matcher.replaceAll("");
        } else {
            WLLog.e(TAG, "nativeStackTrace is empty!!!!");
        }
        //没有堆栈时用Abort message计算md5
        crashUploadEntity.setCrashStackMd5(WLCGSignUtils.md5FromContent(cause));

    }

    @Override
    public String getDefaultCrashName() {
        return "默认的native崩溃";
    }
    @Override
    public String getDefaultMd5() {
        return WLCGSignUtils.md5FromContent(getDefaultCrashName());
    }

}
