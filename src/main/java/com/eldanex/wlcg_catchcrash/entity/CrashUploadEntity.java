/*
 * Holds the fields of one parsed crash record: two timestamps, the stack text and its digest, a
 * type code, the exception name and detail, and extra appended text. ParseCrashAbstract.parse
 * fills the times and the append text, and a subclass fills the rest. The String getters return ""
 * in place of null, while toString prints the raw fields.
 */
package com.eldanex.wlcg_catchcrash.entity;

import androidx.annotation.Keep;

@Keep
public class CrashUploadEntity {

    public String appendString;//额外信息

    /**
     * Milliseconds from Date.getTime(). It stays 0 when the record had no start time or an empty
     * one.
     */
    public long crashSdkInitTime;//崩溃sdk初始化时间

    /**
     * Uses the same millisecond encoding. A value of 0 means the crash time was missing or empty
     * in the parsed text.
     */
    public long crashTime;//崩溃时间

    public String crashStack;//错误堆栈
    public String crashStackMd5;//错误堆栈md5

    public int crashType;//崩溃日志类型

    public String crashExceptionName;//崩溃的异常类名
    public String crashExceptionInfo;//崩溃的异常详细信息

    /**
     * A null field comes back as "". For example, a record with no extra_append key leaves
     * appendString null, and this getter returns "".
     */
    public String getAppendString() {
        return appendString == null ? "" : appendString;
    }

    public String getCrashExceptionInfo() {
        return crashExceptionInfo == null ? "" : crashExceptionInfo;
    }

    public String getCrashExceptionName() {
        return crashExceptionName == null ? "" : crashExceptionName;
    }

    public long getCrashSdkInitTime() {
        return crashSdkInitTime;
    }

    public String getCrashStack() {
        return crashStack == null ? "" : crashStack;
    }

    public String getCrashStackMd5() {
        return crashStackMd5 == null ? "" : crashStackMd5;
    }

    public long getCrashTime() {
        return crashTime;
    }

    public int getCrashType() {
        return crashType;
    }

    public void setAppendString(String appendString) {
        this.appendString = appendString;
    }

    public void setCrashExceptionInfo(String crashExceptionInfo) {
        this.crashExceptionInfo = crashExceptionInfo;
    }

    public void setCrashExceptionName(String crashExceptionName) {
        this.crashExceptionName = crashExceptionName;
    }

    public void setCrashSdkInitTime(long crashSdkInitTime) {
        this.crashSdkInitTime = crashSdkInitTime;
    }

    public void setCrashStack(String crashStack) {
        this.crashStack = crashStack;
    }

    public void setCrashStackMd5(String crashStackMd5) {
        this.crashStackMd5 = crashStackMd5;
    }

    public void setCrashTime(long crashTime) {
        this.crashTime = crashTime;
    }

    public void setCrashType(int crashType) {
        this.crashType = crashType;
    }

    /**
     * Unlike the getters, this prints null fields as the text null. That keeps a missing value
     * distinguishable from an empty string in logs.
     */
    @Override
    public String toString() {
        return "CrashUploadEntity{" +
                "appendString='" + appendString + '\'' +
                ", crashSdkInitTime=" + crashSdkInitTime +
                ", crashTime=" + crashTime +
                ", crashStack='" + crashStack + '\'' +
                ", crashStackMd5='" + crashStackMd5 + '\'' +
                ", crashType=" + crashType +
                ", crashExceptionName='" + crashExceptionName + '\'' +
                ", crashExceptionInfo='" + crashExceptionInfo + '\'' +
                '}';
    }
}
