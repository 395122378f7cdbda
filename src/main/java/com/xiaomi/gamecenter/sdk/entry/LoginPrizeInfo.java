/*
 * Parcelable result holding a code, a message, an empty-data flag and the raw JSON text it was
 * built from. fromJson builds it from a JSONObject using opt lookups, so absent keys give 0, an
 * empty string and false instead of exceptions. Parcels carry code, msg, rawData and the flag as a
 * byte, and the Parcel constructor reads them in that same order. toString emits a JSON object,
 * falling back to a hand-built string if building the JSON throws.
 */
package com.xiaomi.gamecenter.sdk.entry;

import text.TextBuilder;

import android.os.Parcel;
import android.os.Parcelable;


import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPrizeInfo implements Parcelable {
    public static PatchProvider changeQuickRedirect;
    public static final Parcelable.Creator<LoginPrizeInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            InvokeResult result = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 595, new Class[]{Parcel.class}, Object.class);
            if (result.success) {
                return result.value;
            }
            InvokeResult result2 = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 593, new Class[]{Parcel.class}, LoginPrizeInfo.class);
            return result2.success ? (LoginPrizeInfo) result2.value : new LoginPrizeInfo(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            InvokeResult result = PatchManager2.invoke(new Object[]{new Integer(size)}, this, null, false, 594, new Class[]{int.class}, Object[].class);
            if (result.success) {
                return (Object[]) result.value;
            }
            return new LoginPrizeInfo[size];
        }
    };
    private final int code;
    /**
     * Sourced from the JSON key dataEmptyFlag; toString names it emptyFlag.
     */
    private final boolean emptyFlag;
    private final String msg;
    /**
     * Holds the whole source object as text, e.g. {"code":0,"msg":"ok"} when built by fromJson.
     * Unlike the other fields it is public and not final.
     */
    public String rawData;

    public LoginPrizeInfo(Parcel parcel) {
        this.code = parcel.readInt();
        this.msg = parcel.readString();
        this.rawData = parcel.readString();
        // The flag crosses the parcel as a byte: any nonzero byte reads as true, matching
        // writeToParcel's 1 or 0.
        this.emptyFlag = parcel.readByte() != 0;
    }

    /**
     * Private, so fromJson, with its null check, is the only JSON entry point.
     */
    private LoginPrizeInfo(JSONObject jsonObject) {
        this.rawData = jsonObject.toString();
        // optInt yields 0 when code is absent or not numeric, so {"msg":"x"} gives code 0 and msg
        // "x".
        this.code = jsonObject.optInt("code");
        this.msg = jsonObject.optString("msg");
        this.emptyFlag = jsonObject.optBoolean("dataEmptyFlag");
    }

    public static LoginPrizeInfo fromJson(JSONObject jsonObject) {
        InvokeResult result = PatchManager2.invoke(new Object[]{jsonObject}, null, changeQuickRedirect, true, 590, new Class[]{JSONObject.class}, LoginPrizeInfo.class);
        if (result.success) {
            return (LoginPrizeInfo) result.value;
        }
        if (jsonObject != null) {
            return new LoginPrizeInfo(jsonObject);
        }
        // A null object yields null rather than an empty instance, so callers must null-check the
        // result.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean isEmptyFlag() {
        return this.emptyFlag;
    }

    @Override
    public String toString() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, changeQuickRedirect, false, 592, new Class[0], String.class);
        if (result.success) {
            return (String) result.value;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("code", this.code);
            json.put("msg", this.msg);
            json.put("emptyFlag", this.emptyFlag);
            // JSONObject.put with a null value removes the key, so a null msg or rawData is left
            // out of the output rather than printed as null.
            json.put("rawData", this.rawData);
            return json.toString();
        } catch (JSONException e) {
            // Fallback text used if building the JSON fails. Its format is not JSON.
            StringBuilder stringBuilder = TextBuilder.of("LoginPrizeInfo{code=");
            stringBuilder.append(this.code);
            stringBuilder.append(", msg='");
            stringBuilder.append(this.msg).append('\'').append(", emptyFlag=");
            stringBuilder.append(this.emptyFlag);
            stringBuilder.append(", rawData='");
            return stringBuilder.append(this.rawData).append('}').toString();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (!PatchManager2.invoke(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 591, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            parcel.writeInt(this.code);
            parcel.writeString(this.msg);
            parcel.writeString(this.rawData);
            // Writes 1 or 0, which the Parcel constructor reads back as nonzero-is-true.
            parcel.writeByte(this.emptyFlag ? (byte) 1 : 0);
        }
    }
}
