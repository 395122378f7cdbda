/*
 * Parcelable response for upload authorization, with a status code, a message and an optional
 * DataBean payload.
 */
package com.xiaomi.tinygame.net.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Until set, code is 404 and data is null.
 */
@Parcelize
data class GetUpLoadAuthBean(
    var code: Int = 404,
    var msg: String = "",
    var data: DataBean? =null,
) : Parcelable
