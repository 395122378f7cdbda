/*
 * Real-name certification status: an error code, an optional message and an optional
 * RealNameModel, parcelled by hand. Only errorCode has a default, so errorMsg and realNameModel
 * must always be passed. The nested model is written after a 1/0 flag and rebuilt through
 * parcelableCreator.
 */
package com.xiaomi.tinygame.net.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CertificationStatusBean(
    var errorCode: Int = 0,
    var errorMsg: String?,
    var realNameModel: RealNameModel?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errorCode)
        parcel.writeString(errorMsg)
        // Writes 0 for a missing model and 1 before the model's own fields, so createFromParcel
        // knows whether to read further.
        if (realNameModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            realNameModel?.writeToParcel(parcel, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CertificationStatusBean> {
        override fun createFromParcel(parcel: Parcel): CertificationStatusBean {
            // The reads mirror writeToParcel's order: errorCode, errorMsg (may be null), presence
            // flag, then RealNameModel.
            return CertificationStatusBean(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<RealNameModel>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CertificationStatusBean?> {
            return arrayOfNulls(size)
        }
    }
}
