/*
 * Parcelable holder for a recent player's nullable logout flag.
 */
package com.xiaomi.tinygame.net.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The flag has no default, so every caller must pass it, even if only as null.
 */
@Parcelize
data class RecentPlayerInfo(
    var IsLogoutUser: Boolean?,
) : Parcelable
