package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** The account a game-center login hands back: the player's uid and the login session. */
public class MiAccountInfo implements Parcelable {
    public long uid;
    public String sessionId;

    public MiAccountInfo(Parcel in) {
        this.uid = in.readLong();
        this.sessionId = in.readString();
    }

    public long getUid() {
        return this.uid;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.sessionId);
    }

    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        @Override
        public MiAccountInfo createFromParcel(Parcel in) {
            return new MiAccountInfo(in);
        }

        @Override
        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }
    };
}
