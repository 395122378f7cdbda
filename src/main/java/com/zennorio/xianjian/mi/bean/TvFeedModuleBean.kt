/*
 * Parcelable feed module that pairs an integer module type with its resources; the id, name and
 * resource list may each be null.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TvFeedModuleBean(
    val moduleId: Int? = null,
    val moduleName: String? = null,
    val moduleType: Int,
    val resourceList: List<TvFeedResBean>?,
) : Parcelable {

    /**
     * Module kind codes from 0 to 4, each a compile-time constant.
     */
    companion object {
        const val MODULE_ONE_FOUR = 0
        const val MODULE_VERTICAL_N = 1
        const val MODULE_ONE_THREE = 2
        const val MODULE_HORIZONTAL_N = 3
        const val MODULE_BANNER = 4
    }
}
