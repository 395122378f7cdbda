/*
 * Carries an error as an immutable error code, sub-code and message, which can be sent as a
 * Parcelable, turned into a JSON string or printed. The shorter constructors fill in a default for
 * the missing part and delegate to the three-argument one. toJson, toString, writeToParcel and the
 * CREATOR methods each call PatchManager2.invoke first and return its value when the result
 * reports success.
 */
package com.xiaomi.gamecenter.sdk.adc;

import android.os.Parcel;
import android.os.Parcelable;


import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

import org.json.JSONException;
import org.json.JSONObject;

import text.TextBuilder;

public class MiAdcError implements Parcelable {
    public static PatchProvider changeQuickRedirect;
    /**
     * The creator falls back to the Parcel constructor, or to a plain MiAdcError array, only when
     * the patch calls do not succeed.
     */
    public static final Parcelable.Creator<MiAdcError> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // patch check for the Object-typed entry point
            InvokeResult bridgeResult = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 363, new Class[]{Parcel.class}, Object.class);
            if (bridgeResult.success) {
                return bridgeResult.value;
            }
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 361, new Class[]{Parcel.class}, MiAdcError.class);
            return invokeResult.success ? (MiAdcError) invokeResult.value : new MiAdcError(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{new Integer(size)}, this, null, false, 362, new Class[]{Integer.TYPE}, Object[].class);
            return invokeResult.success ? (Object[]) invokeResult.value : new MiAdcError[size];
        }
    };
    public final int errorCode;
    public final String message;
    public final int subErrorCode;

    public MiAdcError(int errorCode, int subErrorCode, String message) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.message = message;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String toJson() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, changeQuickRedirect, false, 358, new Class[0], String.class);
        if (invokeResult.success) {
            return (String) invokeResult.value;
        }
        // The keys are errorCode, subErrorCode and message. A JSONException is swallowed, so the
        // string holds whatever keys were put before it. A null message leaves the message key
        // out, because put with a null value removes the mapping.
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", this.errorCode);
            json.put("subErrorCode", this.subErrorCode);
            json.put("message", this.message);
        } catch (JSONException unused) {
        }
        return json.toString();
    }

    @Override
    public String toString() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, changeQuickRedirect, false, 360, new Class[0], String.class);
        // For errorCode 5, subErrorCode 2 and message "x", the appended pieces read
        // MiAdcError{errorCode=5, subErrorCode='2', message='x'}. Note that the sub-code is quoted
        // like a string.
        return invokeResult.success ? (String) invokeResult.value : TextBuilder.create("MiAdcError{errorCode=").append(this.errorCode).append(", subErrorCode='").append(this.subErrorCode).append('\'').append(", message='").append(this.message).append('\'').append('}').toString();
    }

    public MiAdcError(int errorCode, int subErrorCode) {
        // The message defaults to the empty string rather than null, so toJson still writes a
        // message key.
        this(errorCode, subErrorCode, "");
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchManager2.invoke(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 359, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        // The order errorCode, subErrorCode, message must match the reads in the Parcel
        // constructor below.
        parcel.writeInt(this.errorCode);
        parcel.writeInt(this.subErrorCode);
        parcel.writeString(this.message);
    }

    public MiAdcError(int errorCode, String message) {
        // The sub-code defaults to 0 when only a code and message are given.
        this(errorCode, 0, message);
    }

    public MiAdcError(Parcel parcel) {
        this.errorCode = parcel.readInt();
        this.subErrorCode = parcel.readInt();
        this.message = parcel.readString();
    }
}
