/*
 * Appends timestamped, level-tagged lines to a report.log file in the app's private files
 * directory. The constructor opens that file for appending through a 1024-character buffer. Each
 * public writeLog call formats one line at DEBUG level under the ReportManager tag, appends it and
 * flushes at once. It holds the instance lock while doing so, so lines written from different
 * threads do not interleave. If the FileWriter cannot be opened, the writers stay null and later
 * writes are skipped without output.
 */
package com.xiaomi.gamecenter.reportsdk.log;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.Locale;

/**
 * ReportSdk 日志工具类，可以用来查看一些相关数据
 */
public final class ReportLog {

    public enum LOG_LEVEL {
        NONE,
        ERROR,
        DEBUG
    }

    public File logFile = null;
    public FileWriter fileWriter;
    public BufferedWriter bufferedWriter;

    public ReportLog(Context context) {
        super();
        try {
            logFile = new File(context.getFilesDir(), "report.log");
            // Opening with append set to true keeps earlier log content across instances and
            // process restarts.
            fileWriter = new FileWriter(logFile.getAbsolutePath(), true);
            bufferedWriter = new BufferedWriter(fileWriter, 1024);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public final void writeLog(String message) {
        // Report SDK，日志等级默认是 DEBUG
        writeLog(LOG_LEVEL.DEBUG, "ReportManager", message);
    }

    /**
     * 写入自己去记录的本地日志
     *
     * @param logLevel 日志等级
     * @param tag      标志
     * @param message  消息内容
     */
    private void writeLog(LOG_LEVEL logLevel, String tag, String message) {
        synchronized (this) {
            // Set only when the constructor succeeded; without it there is nothing to write to.
            if (fileWriter == null) {
                return;
            }
            try {
                if (message == null) {
                    message = "";
                }
                final Date tmpDate = new Date();
                // The line holds year/month/day hour:minute, then the level in brackets
                // left-aligned to five characters, then the tag, the message and CRLF. DEBUG and
                // ERROR fill the width exactly, while NONE gets one trailing space.
                String line = String.format(Locale.US, "%1$tY/%1$tm/%1$td %1$tH:%1$tM [%2$-5s]-[%3$s] %4$s\r\n",
                        tmpDate, logLevel.toString(), tag, message);
                bufferedWriter.append(line);
                LOG_LEVEL level = LOG_LEVEL.ERROR;
                // Flushing after each line puts every entry in the file straight away instead of
                // waiting for the 1024-character buffer to fill.
                bufferedWriter.flush();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
