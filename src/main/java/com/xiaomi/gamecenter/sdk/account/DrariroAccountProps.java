/*
 * Holds one account's properties as a mutable bean that can be passed around as a Parcelable: ids,
 * session, token, profile strings, level, status and four flags. Within this class, instances are
 * built only from a Parcel and are then filled or changed through the setters. writeToParcel and
 * the Parcel constructor must keep the same field order. Each of them, like the CREATOR methods,
 * first calls PatchManager2.invoke and uses its value instead when the result reports success.
 */
package com.xiaomi.gamecenter.sdk.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public class DrariroAccountProps implements Parcelable {
    public static PatchProvider changeQuickRedirect;
    /**
     * Both creator methods call PatchManager2.invoke with a null provider. They fall back to
     * normal construction only when the returned InvokeResult is not successful.
     */
    public static final Parcelable.Creator<DrariroAccountProps> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // patch check for the Object-typed entry point
            InvokeResult bridgeResult = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 351, new Class[]{Parcel.class}, Object.class);
            if (bridgeResult.success) {
                return bridgeResult.value;
            }
            // This second check is typed for DrariroAccountProps. Without a successful result, the
            // object is read straight from the parcel by the Parcel constructor.
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 349, new Class[]{Parcel.class}, DrariroAccountProps.class);
            return invokeResult.success ? (DrariroAccountProps) invokeResult.value : new DrariroAccountProps(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            // The size is boxed into an Integer so it fits the Object[] argument list. The
            // fallback array holds nulls until it is filled.
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{new Integer(size)}, this, null, false, 350, new Class[]{Integer.TYPE}, Object[].class);
            return invokeResult.success ? (Object[]) invokeResult.value : new DrariroAccountProps[size];
        }
    };
    private boolean autoLogin;
    private String avatarUrl;
    private int level;
    private long timestamp;
    private int type;
    private String userId;
    private boolean verified;
    private int status;
    private String sessionId;
    private String unionId;
    private String nickName;
    private boolean guest;
    private boolean realNameChecked;
    private String token;
    /**
     * Starts as the empty string, but the Parcel constructor replaces it with whatever was
     * written. That is null if extra was set to null before writing.
     */
    private String extra = "";

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setRealNameChecked(boolean z) {
        this.realNameChecked = z;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getType() {
        return this.type;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public int getLevel() {
        return this.level;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean getVerified() {
        return this.verified;
    }

    public boolean getGuest() {
        return this.guest;
    }

    public boolean getAutoLogin() {
        return this.autoLogin;
    }

    public boolean getRealNameChecked() {
        return this.realNameChecked;
    }

    public String getToken() {
        return this.token;
    }

    public String getExtra() {
        return this.extra;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // A successful patch result means this method writes none of the fields below.
        if (PatchManager2.invoke(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 348, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        // Write order is type, timestamp, five strings, level, status, four flag bytes, token,
        // extra. The Parcel constructor reads in exactly this order, so a new field must go at the
        // same place in both.
        parcel.writeInt(this.type);
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.userId);
        parcel.writeString(this.sessionId);
        parcel.writeString(this.unionId);
        parcel.writeString(this.nickName);
        parcel.writeString(this.avatarUrl);
        parcel.writeInt(this.level);
        parcel.writeInt(this.status);
        // Each boolean goes out as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        parcel.writeByte(this.verified ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.guest ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.autoLogin ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.realNameChecked ? (byte) 1 : (byte) 0);
        parcel.writeString(this.token);
        parcel.writeString(this.extra);
    }

    /**
     * This is the only constructor in the class, so every instance starts from parcel data. It
     * reads the fields in writeToParcel's order and has no patch check of its own.
     */
    public DrariroAccountProps(Parcel parcel) {
        this.type = parcel.readInt();
        this.timestamp = parcel.readLong();
        this.userId = parcel.readString();
        this.sessionId = parcel.readString();
        this.unionId = parcel.readString();
        this.nickName = parcel.readString();
        this.avatarUrl = parcel.readString();
        this.level = parcel.readInt();
        this.status = parcel.readInt();
        this.verified = parcel.readByte() != 0;
        this.guest = parcel.readByte() != 0;
        this.autoLogin = parcel.readByte() != 0;
        this.realNameChecked = parcel.readByte() != 0;
        this.token = parcel.readString();
        this.extra = parcel.readString();
    }
}
