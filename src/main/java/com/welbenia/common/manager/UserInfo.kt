/*
 * Holds a user's profile fields and service token, passable through Parcels via Parcelize.
 */
package com.welbenia.common.manager

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfo(
    val nickName: String?,
    val headImgUrl: String?,
    val fUid: Long,
    val serviceToken: String,
) : Parcelable
