/*
 * Fills a CrashUploadEntity from the "java stacktrace" section of a parsed crash file. The whole
 * trace becomes the stack. With patBrackets matches removed, it also becomes the MD5 source. The
 * first patWrap capture becomes the exception info, and the part of it before ": " becomes the
 * exception name.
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
import java.util.regex.Pattern;

/**
 * 解析java crash实现
 */
public class ParseJavaCrashImpl extends ParseCrashAbstract {

    /**
     * Group 1 is greedy, so it runs to the last ": " on the line. For example,
     * "java.lang.IllegalStateException: bad: value" gives "java.lang.IllegalStateException: bad".
     */
    public Pattern patJavaException = Pattern.compile("^(.*):\\s(.*?)$");


    @Override
    public void parse(Context context, Map<String, String> map, CrashUploadEntity crashUploadEntity) {
        crashUploadEntity.setCrashType(CrashTypeEnum.JAVA_CRASH.value);
        String javaStackTrace = map.get("java stacktrace");
        if (!TextUtils.isEmpty(javaStackTrace)) {
            //javaStackTrace包括堆栈+原因
            crashUploadEntity.setCrashStack(javaStackTrace);
            //先去掉括号内的内容再计算md5
            String crashName = CrashUtils.Patterns.patBrackets.matcher(javaStackTrace).replaceAll("");
            crashUploadEntity.setCrashStackMd5(WLCGSignUtils.md5FromContent(crashName));

            Matcher matcher = CrashUtils.Patterns.patWrap.matcher(javaStackTrace);
            // If patWrap finds nothing, only the type, stack and MD5 are set; the info and name
            // stay as they were.
            if (matcher.find() && matcher.groupCount() >= 1) {
                crashName = matcher.group(1);
                crashUploadEntity.setCrashExceptionInfo(crashName);
                //获取java异常名
                Matcher matcherNative = patJavaException.matcher(crashName);
                // When the line has no ": ", crashName keeps the whole info line, and that becomes
                // the name.
                if (matcherNative.find() && matcherNative.groupCount() >= 1) {
                    crashName = matcherNative.group(1);
                } else {
                    WLLog.w(TAG, "parse: not match[xxx: xxxx]:" + matcherNative.find() + " " + matcherNative.groupCount() + "\n" + crashName);
                }
                crashUploadEntity.setCrashExceptionName(crashName);
            } else {
                WLLog.w(TAG, "parse: not match[xxx\\n\\txxx]:" + matcher.find() + " " + matcher.groupCount() + "\n" + javaStackTrace);
            }
        } else {
            // With an empty or missing section, only the crash type is set.
            WLLog.e(TAG, "javaStackTrace is empty!!!!");
        }
    }

    @Override
    public String getDefaultCrashName() {
        return "默认的java崩溃";
    }
    @Override
    public String getDefaultMd5() {
        return WLCGSignUtils.md5FromContent(getDefaultCrashName());
    }

}
