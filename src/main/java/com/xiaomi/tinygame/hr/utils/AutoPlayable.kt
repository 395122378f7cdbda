/*
 * Marker for view holders that AutoPlayListener may choose to play.
 */
package com.xiaomi.tinygame.hr.utils

import com.chad.library.adapter.base.viewholder.BaseViewHolder

interface AutoPlayable {
    fun autoPlay(holder: BaseViewHolder, position: Int)
}
