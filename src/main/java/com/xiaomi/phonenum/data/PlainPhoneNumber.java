/*
 * Carries a subscription id and a phone number between components through a Parcel. The Parcel
 * constructor reads an int and then a string, in the same order that writeToParcel writes them, so
 * any change to one of them must be made to the other.
 */
package com.xiaomi.phonenum.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PlainPhoneNumber implements Parcelable {

    public static final Creator<PlainPhoneNumber> CREATOR = new Creator<PlainPhoneNumber>() {
        @Override
        public PlainPhoneNumber createFromParcel(Parcel source) {
            return new PlainPhoneNumber(source);
        }

        @Override
        public PlainPhoneNumber[] newArray(int size) {
            return new PlainPhoneNumber[size];
        }
    };
    public final int subId;
    public final String phoneNumber;

    public PlainPhoneNumber(int subId, String phoneNumber) {
        this.subId = subId;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Used by CREATOR. A null string written by writeToParcel comes back here as null.
     */
    public PlainPhoneNumber(Parcel in) {
        this.subId = in.readInt();
        this.phoneNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subId);
        dest.writeString(this.phoneNumber);
    }
}
