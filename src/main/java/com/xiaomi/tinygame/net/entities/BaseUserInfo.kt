/*
 * User info response with a code, an optional message and an optional BaseUserInfoBean payload,
 * parcelled by hand. The nested bean is written after a 1/0 presence flag and read back with
 * BaseUserInfoBean.CREATOR.
 */
package com.xiaomi.tinygame.net.entities

import android.os.Parcel
import android.os.Parcelable

data class BaseUserInfo(
    var code: Int,
    var msg: String?,
    var data: BaseUserInfoBean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        // writeString accepts null, and readString returns it, so a null msg survives the round
        // trip.
        parcel.writeString(msg)
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseUserInfo> {
        /**
         * The reads follow the write order: code, msg, flag, then payload. A flag of 0 leaves data
         * null and consumes nothing more.
         */
        override fun createFromParcel(parcel: Parcel): BaseUserInfo {
            return BaseUserInfo(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BaseUserInfoBean.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BaseUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
