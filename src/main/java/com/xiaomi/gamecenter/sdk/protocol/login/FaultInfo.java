/*
 * An error notice made of a return code, a title, a content text and a link, which can be built
 * from a JSON object or a Parcel and written back to a Parcel. fromJson, toString, writeToParcel
 * and the CREATOR methods first call PatchManager2.invoke with their arguments and a numeric id.
 * When the returned InvokeResult reports success, its value is returned (for writeToParcel, the
 * write is skipped) and the local body does not run. The Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import text.TextBuilder;

import android.os.Parcel;
import android.os.Parcelable;


import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

import org.json.JSONObject;

public class FaultInfo implements Parcelable {
    private int retCode;
    private String title;
    private String content;
    private String url;
    public static PatchProvider changeQuickRedirect;

    /**
     * Reads an int and then three strings, the same order writeToParcel writes them; changing
     * either side alone shifts every later field.
     */
    public FaultInfo(Parcel parcel) {
        this.retCode = parcel.readInt();
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.url = parcel.readString();
    }

    /**
     * A null object leaves retCode at 0 and the strings null. Otherwise a missing retCode becomes
     * -1 and a missing string key becomes the empty string, because optString returns "" for an
     * absent key.
     */
    public FaultInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        this.retCode = json.optInt("retCode", -1);
        this.title = json.optString("title");
        this.content = json.optString("content");
        this.url = json.optString("url");
    }

    public static FaultInfo fromJson(JSONObject json) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{json}, null, changeQuickRedirect, true, 1047, new Class[]{JSONObject.class}, FaultInfo.class);
        if (invokeResult.success) {
            return (FaultInfo) invokeResult.value;
        } else if (json == null) {
            return null;
        } else {
            return new FaultInfo(json);
        }
    }

    public int getRetCode() {
        return this.retCode;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, changeQuickRedirect, false, 1048, new Class[0], String.class);
        if (invokeResult.success) {
            return (String) invokeResult.value;
        }
        // Example: retCode 5, title "T", content null and url "u" give FaultInfo{retCode=5,
        // title='T', content='null', url='u'}, since StringBuilder appends a null String as
        // "null".
        StringBuilder builder = TextBuilder.newBuilder("FaultInfo{retCode=");
        builder.append(this.retCode);
        builder.append(", title='");
        builder.append(this.title).append('\'').append(", content='");
        builder.append(this.content).append('\'').append(", url='");
        return builder.append(this.url).append('\'').append('}').toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (!PatchManager2.invoke(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 1046, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            parcel.writeInt(this.retCode);
            parcel.writeString(this.title);
            parcel.writeString(this.content);
            parcel.writeString(this.url);
        }
    }

    public static final Parcelable.Creator<FaultInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Two invokes are tried in turn, ids 1051 and then 1049; the first that reports
            // success supplies the result, and the Parcel constructor runs only when neither does.
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 1051, new Class[]{Parcel.class}, Object.class);
            if (invokeResult.success) {
                return invokeResult.value;
            }
            InvokeResult invokeResult2 = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 1049, new Class[]{Parcel.class}, FaultInfo.class);
            if (invokeResult2.success) {
                return (FaultInfo) invokeResult2.value;
            }
            return new FaultInfo(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{new Integer(size)}, this, null, false, 1050, new Class[]{Integer.TYPE}, Object[].class);
            if (invokeResult.success) {
                return (Object[]) invokeResult.value;
            }
            return new FaultInfo[size];
        }
    };
}
