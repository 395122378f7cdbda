package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** The game's app id as the SDK's pages receive it (intent extra "app"). */
public class MiAppEntry implements Parcelable {
    public String appId;

    public MiAppEntry(MiAppInfo appInfo) {
        this.appId = appInfo.getAppId();
    }

    public MiAppEntry(Parcel in) {
        this.appId = in.readString();
    }

    public String getAppId() {
        return this.appId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
    }

    public static final Creator<MiAppEntry> CREATOR = new Creator<MiAppEntry>() {
        @Override
        public MiAppEntry createFromParcel(Parcel in) {
            return new MiAppEntry(in);
        }

        @Override
        public MiAppEntry[] newArray(int size) {
            return new MiAppEntry[size];
        }
    };
}
