/*
 * Holds the fields of a verification response, built either from a JSON object or from a Parcel,
 * and passed between components as a Parcelable. The JSON constructor and the setters fill the
 * fields, and the getters read them. writeToParcel and the Parcel constructor must keep the same
 * field order so that CREATOR can rebuild the object. Each overridable method first calls
 * PatchManager2.invoke and uses that result, or skips its own body, when the call reports success.
 * The extra field exists only in memory: it is never written to or read from a parcel.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.os.Parcel;
import android.os.Parcelable;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

import org.json.JSONObject;

public class MessageVerifyId implements Parcelable {
    public static PatchProvider changeQuickRedirect;
    public boolean adult;
    public String bgUrl;
    public int confId;
    public String extension;
    /**
     * Set only through setExtra and never parceled, so an object rebuilt by the Parcel constructor
     * has it null.
     */
    public JSONObject extra;
    public int errorCode;
    /**
     * Starts as "" so that an object made with no data, or from a null JSON object, returns ""
     * rather than null; pid, bgUrl and extension have no such default.
     */
    public String openSession = "";
    public String pi = "";
    public String pid;
    public static final Parcelable.Creator<MessageVerifyId> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // A patch may replace this method; its result is used when it does
            InvokeResult bridgeInvoke = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 2082, new Class[]{Parcel.class}, Object.class);
            if (bridgeInvoke.success) {
                return bridgeInvoke.value;
            }
            // A second hook, tried only when the first one fails; when both fail, the Parcel
            // constructor reads the fields.
            InvokeResult invoke = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 2080, new Class[]{Parcel.class}, MessageVerifyId.class);
            return invoke.success ? (MessageVerifyId) invoke.value : new MessageVerifyId(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            InvokeResult invoke = PatchManager2.invoke(new Object[]{new Integer(i)}, this, null, false, 2081, new Class[]{Integer.TYPE}, Object[].class);
            // Without a patch, returns an empty array of length i for the framework to fill.
            return invoke.success ? (Object[]) invoke.value : new MessageVerifyId[i];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so no special-content flags are reported.
        return 0;
    }

    public MessageVerifyId() {
    }

    /**
     * A null argument returns at once and leaves errorCode and confId at 0, not the -1 used for
     * missing keys.
     */
    public MessageVerifyId(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        this.errorCode = jSONObject.optInt("errorCode", -1);
        // An absent key leaves adult at its default of false.
        if (jSONObject.has("isAdult")) {
            this.adult = jSONObject.optBoolean("isAdult", false);
        }
        // For absent keys, optString gives "", so after a non-null JSON object these fields are
        // empty strings rather than null.
        this.pid = jSONObject.optString("pid");
        this.bgUrl = jSONObject.optString("bgUrl");
        this.extension = jSONObject.optString("extention");
        this.confId = jSONObject.optInt("confId", -1);
        this.pi = jSONObject.optString("pi", "");
        this.openSession = jSONObject.optString("openSession");
    }

    /**
     * Reads in exactly the order writeToParcel writes: int errorCode, byte adult, pid, bgUrl,
     * extension, int confId, pi, openSession. Changing one side alone shifts every later read.
     */
    public MessageVerifyId(Parcel parcel) {
        this.errorCode = parcel.readInt();
        // Any non-zero byte counts as true; writeToParcel writes only 1 or 0.
        this.adult = parcel.readByte() != 0;
        this.pid = parcel.readString();
        this.bgUrl = parcel.readString();
        this.extension = parcel.readString();
        this.confId = parcel.readInt();
        this.pi = parcel.readString();
        this.openSession = parcel.readString();
    }

    public int getConfId() {
        return this.confId;
    }

    public JSONObject getExtra() {
        return this.extra;
    }

    public void setExtra(JSONObject jSONObject) {
        this.extra = jSONObject;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public boolean isAdult() {
        return this.adult;
    }

    public String getPid() {
        return this.pid;
    }

    public String getBgUrl() {
        return this.bgUrl;
    }

    public String getPi() {
        return this.pi;
    }

    public String getOpenSession() {
        return this.openSession;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setPid(String str) {
        this.pid = str;
    }

    public void setAdult(boolean z) {
        this.adult = z;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public void setConfId(int i) {
        this.confId = i;
    }

    public void setExtension(String str) {
        this.extension = str;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // When the patch succeeds, nothing is written here, so the parcel layout then depends on
        // the patch.
        if (PatchManager2.invoke(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 2079, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        parcel.writeInt(this.errorCode);
        parcel.writeByte(this.adult ? (byte) 1 : (byte) 0);
        parcel.writeString(this.pid);
        parcel.writeString(this.bgUrl);
        parcel.writeString(this.extension);
        parcel.writeInt(this.confId);
        parcel.writeString(this.pi);
        parcel.writeString(this.openSession);
    }
}
