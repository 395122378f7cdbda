package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One server public key of the long link with the id the server knows it by.
 */
public class PublicKey implements Parcelable {
    public static final Parcelable.Creator<PublicKey> CREATOR = new Parcelable.Creator<PublicKey>() {
        @Override
        public PublicKey createFromParcel(Parcel parcel) {
            return new PublicKey(parcel.readString(), parcel.readString());
        }

        @Override
        public PublicKey[] newArray(int size) {
            return new PublicKey[size];
        }
    };

    private final String id;
    private final String key;

    public PublicKey(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(key);
    }
}
