/*
 * Describes one radial menu entry with its text, icon URL, position and order. Every field is
 * optional, and menuOrder defaults to 0.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code so this bean can be put into a Bundle. Positions are
 * strings, so callers must convert them.
 */
@Parcelize
data class RadialMenuBean(
    val description: String? = null,
    val iconUrl: String? = null,
    val positionX: String? =  null,
    val positionY: String? = null,
    val menuOrder: Int = 0
) : Parcelable
