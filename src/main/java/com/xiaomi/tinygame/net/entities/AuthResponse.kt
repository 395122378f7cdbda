/*
 * Authorization result passed between Android components as a Parcelable, flattened by hand one
 * field at a time. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order. The nested FileInfo comes after a 1/0 presence flag. Changing one side without the
 * other misaligns every later read.
 */
package com.xiaomi.tinygame.net.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class AuthResponse(
    var rid: Long = 0L,
    var errorCode: Int = 404,
    var reusable: Boolean = false,
    var authorization: String = "",
    var date: String = "",
    var fileInfo: FileInfo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(rid)
        parcel.writeInt(errorCode)
        // A Boolean is stored as an int, 1 for true and 0 for false. The reader treats any nonzero
        // value as true.
        parcel.writeInt(if (reusable) 1 else 0)
        parcel.writeString(authorization)
        parcel.writeString(date)
        // The presence marker tells the reader whether FileInfo bytes follow. A null fileInfo
        // writes only the single 0.
        if (fileInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fileInfo?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthResponse> {
        override fun createFromParcel(parcel: Parcel): AuthResponse {
            // Kotlin evaluates these arguments left to right, which mirrors the write order: rid,
            // errorCode, reusable, authorization, date, flag, then FileInfo.
            return AuthResponse(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<FileInfo>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AuthResponse?> {
            return arrayOfNulls(size)
        }
    }
}
