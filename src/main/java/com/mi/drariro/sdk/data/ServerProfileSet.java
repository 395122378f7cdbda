/*
 * Holds a list of ServerProfile entries through DrariRoSet and lets it cross process boundaries as
 * a Parcelable. The parcel carries only that typed list. writeToParcel writes getAll(), and the
 * parcel constructor rebuilds each entry with ServerProfile.CREATOR, which reads the six profile
 * fields in order.
 */
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServerProfileSet extends DrariRoSet<ServerProfile> implements Parcelable {
    public static final Parcelable.Creator<ServerProfileSet> CREATOR = new Parcelable.Creator<ServerProfileSet>() {
        @Override // android.os.Parcelable.Creator
        public ServerProfileSet createFromParcel(Parcel parcel) {
            return new ServerProfileSet(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ServerProfileSet[] newArray(int size) {
            return new ServerProfileSet[size];
        }
    };

    public ServerProfileSet() {
    }

    public ServerProfileSet(List<ServerProfile> list) {
        super(list);
    }

    public ServerProfileSet(Parcel parcel) {
        // Reading must mirror writeToParcel exactly, since the list is the only thing in the
        // parcel.
        super(parcel.createTypedArrayList(ServerProfile.CREATOR));
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(getAll());
    }

    public ServerProfileSet(int initialCapacity) {
        super(initialCapacity);
    }
}
