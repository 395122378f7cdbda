/*
 * Parcelable pair of a game id and a channel, both nullable but without defaults, so callers must
 * pass each one.
 */
package com.cloud.router.mobile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SchemeQueryBean(
    var gameId: String?,
    val channel: String?,
) : Parcelable {

    override fun toString(): String {
        return "SchemeQueryBean(gameId=$gameId, channel=$channel)"
    }
}
