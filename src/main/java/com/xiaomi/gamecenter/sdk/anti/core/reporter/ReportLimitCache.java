/*
 * Pairs a report count with the last ReportResult so both can be parcelled together. The count is
 * written as an int and the result as a nested Parcelable, and the Parcel constructor reads them
 * back in the same order. writeToParcel and the CREATOR methods first consult PatchManager2.invoke
 * and use its value on success.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public class ReportLimitCache implements Parcelable {
    public static PatchProvider changeQuickRedirect;
    public static final Creator<ReportLimitCache> CREATOR =
            new Creator() {
                @Override
                public final Object createFromParcel(Parcel in) {
                    // patch check for the Object-typed entry point
                    InvokeResult bridgeResult = PatchManager2.invoke(new Object[]{in}, this, null, false, 499, new Class[]{Parcel.class}, Object.class);
                    if (bridgeResult.success) {
                        return bridgeResult.value;
                    }
                    InvokeResult invokeResult = PatchManager2.invoke(new Object[]{in}, this, null, false, 497, new Class[]{Parcel.class}, ReportLimitCache.class);
                    return invokeResult.success ?
                            (ReportLimitCache) invokeResult.value
                            : new ReportLimitCache(in);
                }

                @Override
                public final Object[] newArray(int size) {
                    InvokeResult invokeResult = PatchManager2.invoke(new Object[]{new Integer(size)}, this, null, false, 498, new Class[]{Integer.TYPE}, Object[].class);
                    return invokeResult.success ?
                            (Object[]) invokeResult.value
                            : new ReportLimitCache[size];
                }
            };

    /**
     * Leaves reportCount at 0 and lastResult null.
     */
    public ReportLimitCache() {
    }

    public ReportLimitCache(int reportCount, ReportResult lastResult) {
        // The given result is stored by reference and may be null.
        this.reportCount = reportCount;
        this.lastResult = lastResult;
    }

    public ReportLimitCache(Parcel in) {
        reportCount = in.readInt();
        // Uses ReportResult's class loader to resolve the nested type. A null written by
        // writeParcelable comes back as null.
        lastResult = in.readParcelable(ReportResult.class.getClassLoader());
    }

    /**
     * These fields are declared after the constructors that set them.
     */
    private int reportCount;
    private ReportResult lastResult;

    public int getReportCount() {
        return reportCount;
    }

    public ReportResult getLastResult() {
        return lastResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchManager2.invoke(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 496, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        dest.writeInt(this.reportCount);
        // The nested result is written through ReportResult's own writeToParcel, with the same
        // flags.
        dest.writeParcelable(this.lastResult, flags);
    }
}
