/*
 * Holds a list of PublicKey entries through DrariRoSet and lets it cross process boundaries as a
 * Parcelable. The whole parcel is one typed list. writeToParcel writes getAll(), and the parcel
 * constructor reads that list back with PublicKey.CREATOR.
 */
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PublicKeySet extends DrariRoSet<PublicKey> implements Parcelable {
    public static final Parcelable.Creator<PublicKeySet> CREATOR = new Parcelable.Creator<PublicKeySet>() {
        @Override // android.os.Parcelable.Creator
        public PublicKeySet createFromParcel(Parcel parcel) {
            return new PublicKeySet(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PublicKeySet[] newArray(int size) {
            return new PublicKeySet[size];
        }
    };

    public PublicKeySet() {
    }

    public PublicKeySet(List<PublicKey> list) {
        super(list);
    }

    public PublicKeySet(Parcel parcel) {
        // Reading must mirror writeToParcel exactly, since the list is the only thing in the
        // parcel. Any field added later has to be written and read in the same order on both
        // sides.
        super(parcel.createTypedArrayList(PublicKey.CREATOR));
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(getAll());
    }

    public PublicKeySet(int initialCapacity) {
        super(initialCapacity);
    }
}
