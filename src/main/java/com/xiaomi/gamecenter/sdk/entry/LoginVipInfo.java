/*
 * Holds a return code and a show flag, moves them through an Android Parcel, and renders them as
 * JSON text. The toString, writeToParcel, createFromParcel and newArray methods each first call
 * PatchManager2.invoke with their own id, and when the result reports success its value replaces
 * the local logic. Reading and writing must keep the same order: an int, then one byte.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVipInfo implements Parcelable {
    public static PatchProvider changeQuickRedirect;
    public static final Creator<LoginVipInfo> CREATOR;
    private int retCode;
    private boolean needShow;

    @Override
    public String toString() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, changeQuickRedirect, false, 604, new Class[0], String.class);
        if(result.success) {
            return (String)result.value;
        }

        // JSONObject.put can throw JSONException, so the catch builds the same two fields by
        // string concatenation, giving for example LoginVipInfo{retCode=0, needShow=true}.
        try {
            JSONObject jsObj = new JSONObject();
            jsObj.put("retCode", this.retCode);
            jsObj.put("needShow", this.needShow);
            return jsObj.toString();
        }
        catch(JSONException ex) {
            return "LoginVipInfo{retCode=" + this.retCode + ", needShow=" + this.needShow + '}';
        }
    }

    public LoginVipInfo(Parcel in) {
        this.retCode = in.readInt();
        // Any nonzero byte reads as true, matching writeToParcel, which writes only 1 or 0.
        this.needShow = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A successful result means the parcel was handled by the hook, so nothing is written
        // here.
        if(PatchManager2.invoke(new Object[]{dest, flags}, this, changeQuickRedirect, false, 603, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }

        dest.writeInt(this.retCode);
        dest.writeByte(this.needShow ? ((byte)1) : ((byte)0));
    }

    public int getRetCode() {
        return this.retCode;
    }

    public boolean isNeedShow() {
        return this.needShow;
    }

    static {
        CREATOR = new Creator() {
            @Override  // android.os.Parcelable$Creator
            public final Object createFromParcel(Parcel source) {
                // Two hooks are tried in turn, one returning Object and then one returning
                // LoginVipInfo, before falling back to the Parcel constructor.
                InvokeResult result = PatchManager2.invoke(new Object[]{source}, this, null, false, 607, new Class[]{Parcel.class}, Object.class);
                if(result.success) {
                    return result.value;
                }

                result = PatchManager2.invoke(new Object[]{source}, this, null, false, 605, new Class[]{Parcel.class}, LoginVipInfo.class);
                return result.success ? ((LoginVipInfo)result.value) : new LoginVipInfo(source);
            }

            @Override  // android.os.Parcelable$Creator
            public final Object[] newArray(int size) {
                InvokeResult result = PatchManager2.invoke(new Object[]{size}, this, null, false, 606, new Class[]{Integer.TYPE}, Object[].class);
                // Without a hook result, a LoginVipInfo array of the requested size is returned.
                return result.success ? ((Object[])result.value) : new LoginVipInfo[size];
            }
        };
    }
}
