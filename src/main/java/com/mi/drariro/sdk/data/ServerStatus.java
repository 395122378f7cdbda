/*
 * Two-state server availability, each state carrying an int code: -1 for unavailable and 0 for
 * available. It parcels as that int code alone, and CREATOR maps the code back through
 * valueOf(int).
 */
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum ServerStatus implements Parcelable {
    UNAVAILABLE(-1),
    AVAILABLE(0);
    
    public static final Parcelable.Creator<ServerStatus> CREATOR = new Parcelable.Creator<ServerStatus>() {
        @Override // android.os.Parcelable.Creator
        public ServerStatus createFromParcel(Parcel parcel) {
            return ServerStatus.valueOf(parcel.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public ServerStatus[] newArray(int size) {
            return new ServerStatus[size];
        }
    };
    private final int status;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Does a linear search over the two constants. Any unknown code falls back to AVAILABLE rather
     * than failing; for example, valueOf(5) returns AVAILABLE.
     */
    public static ServerStatus valueOf(int status) {
        for (ServerStatus serverStatus : values()) {
            if (serverStatus.status == status) {
                return serverStatus;
            }
        }
        return AVAILABLE;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.status);
    }

    public int getStatus() {
        return this.status;
    }

    private ServerStatus(int status) {
        this.status = status;
    }
}
