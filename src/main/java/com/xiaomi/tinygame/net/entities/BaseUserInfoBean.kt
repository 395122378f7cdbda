/*
 * Holds a recommend value and an optional RecentPlayerInfo, parcelled by hand. The player info
 * comes after a 1/0 presence marker, and the reader must consume fields in exactly the order they
 * were written.
 */
package com.xiaomi.tinygame.net.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class BaseUserInfoBean(
    var recommend: Int,
    var userInfo: RecentPlayerInfo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(recommend)
        // Without this marker, the reader could not tell whether RecentPlayerInfo fields follow
        // the recommend int.
        if (userInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userInfo?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseUserInfoBean> {
        override fun createFromParcel(parcel: Parcel): BaseUserInfoBean {
            // The first readInt is recommend and the second is the presence flag. Swapping them
            // would misread both values.
            return BaseUserInfoBean(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<RecentPlayerInfo>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BaseUserInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
