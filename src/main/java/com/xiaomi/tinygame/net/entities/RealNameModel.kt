/*
 * Parcelable holder for a single real-name registration status, which defaults to 0.
 */
package com.xiaomi.tinygame.net.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RealNameModel(
    var regStatus: Int = 0
) : Parcelable
