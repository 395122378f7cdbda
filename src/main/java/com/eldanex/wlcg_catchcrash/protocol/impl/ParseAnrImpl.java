/*
 * Fills a CrashUploadEntity from a parsed ANR dump. parse reads the "other threads" section and
 * locates the main thread's block with patMainThreadAnr. That block is stored as the stack and
 * hashed with patBrackets matches removed. Its first "  at " line supplies the exception info and
 * name. getDefaultCrashName returns a constant, and getDefaultMd5 returns the MD5 of that
 * constant.
 */
package com.eldanex.wlcg_catchcrash.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.wlcg_catchcrash.CrashUtils;
import com.eldanex.wlcg_catchcrash.entity.CrashTypeEnum;
import com.eldanex.wlcg_catchcrash.entity.CrashUploadEntity;
import com.eldanex.wlcg_catchcrash.protocol.ParseCrashAbstract;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析anr实现
 */
public class ParseAnrImpl extends ParseCrashAbstract {

    public ParseAnrImpl() {
    }

    /**
     * Two spaces then "at "; lines starting with this are treated as stack frames.
     */
    public static final String anr_line_first_char = "  at ";

    /**
     * Matches from the header line of the thread named "main" with tid=1, through at least one
     * more line, up to a blank line. The repetition is greedy, so a match can run past the main
     * thread's own blank line to a later one. parse therefore keeps only the first chunk split on
     * "\n\n".
     */
    public Pattern patMainThreadAnr = Pattern.compile("\"main\" prio=5 tid=1\\s.*(\\n.*){1,}\\n\\n");

    @Override
    public void parse(Context context, Map<String, String> map, CrashUploadEntity crashUploadEntity) {
        crashUploadEntity.setCrashType(CrashTypeEnum.ANR.value);
        String otherthread = map.get("other threads");
        if (!TextUtils.isEmpty(otherthread)) {
            Matcher matcherMainAnr = patMainThreadAnr.matcher(otherthread);
            // Each match overwrites the entity's fields, so the last match wins.
            while (matcherMainAnr.find()) {
                String[] split = matcherMainAnr.group().split("\\n\\n");
                if (split == null || split.length < 1) {
                    WLLog.e(TAG, "parse failed:[\"main\" prio=5 tid=1] can not split by [\\n\\n]!!!");
                    continue;
                }
                String ansStackTrace = split[0];
                crashUploadEntity.setCrashStack(ansStackTrace);
                // Removing patBrackets matches first makes stacks that differ only inside those
                // matches produce the same MD5.
                String crashName = CrashUtils.Patterns.patBrackets.matcher(ansStackTrace).replaceAll("");
                crashUploadEntity.setCrashStackMd5(WLCGSignUtils.md5FromContent(crashName));
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new StringReader(ansStackTrace));
                    String line;
                    boolean triggerAnr = false;
                    String crashNameByAnr = "";
                    // Only the first frame line is used. For example, "  at
                    // com.example.Foo.bar(Foo.java:12)" is stored as the info unchanged. The name
                    // is that line with the prefix dropped and any patBrackets matches removed.
                    while ((line = reader.readLine()) != null) {
                        if (line.startsWith(anr_line_first_char)) {
                            crashUploadEntity.setCrashExceptionInfo(line);
                            // replace drops every occurrence of the prefix on the line, not only
                            // the leading one.
                            String executeStr = line.replace(anr_line_first_char, "");
                            crashNameByAnr = CrashUtils.Patterns.patBrackets.matcher(executeStr).replaceAll("");
                            triggerAnr = true;
                            break;
                        }
                    }
                    if (!triggerAnr) {
                        WLLog.e(TAG, "main线程anr未获取到[  at ] !!!!");
                    }
                    // Without a frame line, the name is set to the empty string rather than left
                    // unset.
                    crashUploadEntity.setCrashExceptionName(crashNameByAnr);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    WLCGFileUtils.closeIo(reader);
                }
            }

        } else {
            WLLog.e(TAG, "otherThreads is empty!!!!");
        }


    }

    @Override
    public String getDefaultCrashName() {
        return "默认Android anr";
    }
    @Override
    public String getDefaultMd5() {
        return WLCGSignUtils.md5FromContent(getDefaultCrashName());
    }

}
