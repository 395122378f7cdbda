/*
 * Parcelable wrapper around an optional AuthResponse. A 1/0 flag comes first, and the response's
 * own fields follow only when the flag is 1.
 */
package com.xiaomi.tinygame.net.entities

import android.os.Parcel
import android.os.Parcelable

data class DataBean(var authResponse: AuthResponse? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A DataBean with no response parcels as a single 0 int and reads back with authResponse
        // null.
        if (authResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            authResponse?.writeToParcel(parcel, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataBean> {
        override fun createFromParcel(parcel: Parcel): DataBean {
            // A nonzero flag hands the rest of the parcel to AuthResponse.CREATOR, which consumes
            // its fields in AuthResponse's write order.
            return DataBean(
                if (parcel.readInt() == 0) null else AuthResponse.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DataBean?> {
            return arrayOfNulls(size)
        }
    }

}
