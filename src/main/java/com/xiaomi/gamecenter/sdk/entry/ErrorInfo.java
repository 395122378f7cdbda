/*
 * Parcelable carrying an error code and a message. writeToParcel writes the int and then the
 * string, and the Parcel constructor reads them back in that same order. CREATOR uses that
 * constructor once two PatchManager2.invoke attempts report no success. Setters leave both fields
 * changeable after construction.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public class ErrorInfo implements Parcelable {
    public static PatchProvider changeQuickRedirect = null;
    /**
     * createFromParcel tries two invokes in turn before falling back to the Parcel constructor.
     * newArray tries one invoke, then allocates a plain array of the requested size.
     */
    public static final Parcelable.Creator<ErrorInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            InvokeResult result = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 557, new Class[]{Parcel.class}, Object.class);
            if (result.success) {
                return result.value;
            }
            InvokeResult result2 = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 555, new Class[]{Parcel.class}, ErrorInfo.class);
            return result2.success ? (ErrorInfo) result2.value : new ErrorInfo(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            InvokeResult result = PatchManager2.invoke(new Object[]{new Integer(size)}, this, null, false, 556, new Class[]{Integer.TYPE}, Object[].class);
            if (result.success) {
                return (Object[]) result.value;
            }
            return new ErrorInfo[size];
        }
    };
    public static final int NOTICE_FAULT_ERROR = 3;
    private int errorCode;
    private String msg;

    public ErrorInfo(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    /**
     * The read order must mirror writeToParcel: the int code first, then the message string.
     * Swapping either side garbles both fields.
     */
    public ErrorInfo(Parcel parcel) {
        this.errorCode = parcel.readInt();
        this.msg = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When the invoke reports no success, the fields are written in the order the Parcel
        // constructor reads them.
        if (!PatchManager2.invoke(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 554, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            parcel.writeInt(this.errorCode);
            parcel.writeString(this.msg);
        }
    }
}
