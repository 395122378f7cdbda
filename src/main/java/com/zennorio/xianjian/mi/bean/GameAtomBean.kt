/*
 * Parcelable game summary holding non-null name, id and icon strings.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GameAtomBean(
    val gameName: String,
    val gameId: String,
    val gameIcon: String
) : Parcelable
