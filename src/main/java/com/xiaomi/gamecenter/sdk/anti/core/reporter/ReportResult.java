/*
 * Records the outcome of one report: a result code and message, a success flag and retry count,
 * several long time values, an expiry time, and the limit fields fuid, fromCache, limitType and
 * usedMillis. Three accessor pairs share fields with other pairs: the left-millis, total-millis
 * and server-timestamp accessors read and write startTime, elapsedTime and reportTime. Instances
 * travel as Parcelables, alone or nested in ReportLimitCache, and DBRecord extends the class.
 * writeToParcel and the Parcel constructor must stay in step field by field.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public class ReportResult implements Parcelable {

    public static PatchProvider changeQuickRedirect;
    /**
     * Unless a patch call succeeds, the creator builds a plain ReportResult, so a parcelled
     * subclass comes back as this base type.
     */
    public static final Creator<ReportResult> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            // patch check for the Object-typed entry point
            InvokeResult bridgeResult = PatchManager2.invoke(new Object[]{source}, this, null, false, 503, new Class[]{Parcel.class}, Object.class);
            if (bridgeResult.success) {
                return bridgeResult.value;
            }
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{source}, this, null, false, 501, new Class[]{Parcel.class}, ReportResult.class);
            return invokeResult.success ? (ReportResult) invokeResult.value : new ReportResult(source);
        }

        @Override
        public final Object[] newArray(int size) {
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{new Integer(size)}, this, null, false, 502, new Class[]{Integer.TYPE}, Object[].class);
            return invokeResult.success ? (Object[]) invokeResult.value : new ReportResult[size];
        }
    };

    private long startTime;
    private long endTime;
    private long elapsedTime;
    private long reportTime;
    private long cacheTime;
    private int resultCode;
    /**
     * May be null; Parcel.writeString and readString carry null through.
     */
    private String resultMessage;
    /**
     * success and fromCache each travel as a single byte in the parcel.
     */
    private boolean success;
    private int retryCount;
    private long fuid;
    private boolean fromCache;
    private int limitType;
    private long usedMillis;

    public void setFuid(long fuid) {
        this.fuid = fuid;
    }

    public long getFuid() {
        return fuid;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public int getLimitType() {
        return limitType;
    }

    /**
     * The server's time left, which the report rules read as the start time (time left before the
     * warnings) and the total as the elapsed time (the day's allowance): one value under two names.
     */
    public void setLeftMillis(long leftMillis) {
        // Writes the same field as setStartTime, so whichever runs last wins. For example,
        // setLeftMillis(600000) followed by setStartTime(0) leaves getLeftMillis() at 0.
        this.startTime = leftMillis;
    }

    public long getLeftMillis() {
        return startTime;
    }

    /** The server's time of the report, which the rules read as the report time. */
    public void setServerTimeStamp(long serverTimeStamp) {
        // Shares reportTime with setReportTime, so each setter overwrites the other.
        this.reportTime = serverTimeStamp;
    }

    public long getServerTimeStamp() {
        return reportTime;
    }

    public void setTotalMillis(long totalMillis) {
        // Shares elapsedTime with setElapsedTime. For example, setTotalMillis(3600000) makes
        // getElapsedTime() return 3600000.
        this.elapsedTime = totalMillis;
    }

    public long getTotalMillis() {
        return elapsedTime;
    }

    public void setUsedMillis(long usedMillis) {
        // Unlike the left and total values, usedMillis has no alias.
        this.usedMillis = usedMillis;
    }

    public long getUsedMillis() {
        return usedMillis;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setStartTime(long startTime) {
        // Overwrites any value set through setLeftMillis.
        this.startTime = startTime;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public long getReportTime() {
        return this.reportTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getElapsedTime() {
        return this.elapsedTime;
    }

    /**
     * expireTime is the last of the report fields in the parcel layout; the limit fields follow it.
     */
    private long expireTime;

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public ReportResult(String resultMessage) {
        // Only the message is set; every number stays 0 and both flags false.
        this.resultMessage = resultMessage;
    }

    /**
     * All fields keep their defaults: numbers 0, flags false, resultMessage null.
     */
    public ReportResult() {
    }

    /**
     * Reads int, string, five longs, one byte, int, long, then the limit fields, which is exactly
     * the order writeToParcel uses. A mismatch shifts every later field.
     */
    public ReportResult(Parcel in) {
        resultCode = in.readInt();
        resultMessage = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        elapsedTime = in.readLong();
        reportTime = in.readLong();
        cacheTime = in.readLong();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        success = in.readByte() != 0;
        retryCount = in.readInt();
        expireTime = in.readLong();
        fuid = in.readLong();
        fromCache = in.readByte() != 0;
        limitType = in.readInt();
        usedMillis = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A successful patch result means this method writes none of the fields below.
        if (PatchManager2.invoke(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 500, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        // The write order differs from declaration order: resultCode and resultMessage come first,
        // and expireTime and the limit fields come last.
        dest.writeInt(this.resultCode);
        dest.writeString(this.resultMessage);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.elapsedTime);
        dest.writeLong(this.reportTime);
        dest.writeLong(this.cacheTime);
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeInt(this.retryCount);
        dest.writeLong(this.expireTime);
        // Only fields declared in this class are written, so a subclass field such as
        // DBRecord.nanoTime is not carried through the parcel.
        dest.writeLong(this.fuid);
        dest.writeByte((byte) (this.fromCache ? 1 : 0));
        dest.writeInt(this.limitType);
        dest.writeLong(this.usedMillis);
    }
}
