/*
 * Describes a page module that Parcelize can write to a Parcel; pageId, pageName and
 * displayContent have no defaults, so every caller supplies them.
 */
package com.zennorio.xianjian.mi.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
@SuppressLint("ParcelCreator")
data class ModuleBean(
    var pageId: Int?,
    var pageType: Int? = DEFAULT_MODEL_TYPE,
    var pageName: String?,
    val moduleId: Int? = null,
    val moduleName: String? = null,
    val moduleType: Int? = null,
    var firstModule: Boolean = false,
    var displayContent: Int,
    var innerModuleType: Int = DEFAULT_MODEL_TYPE,
) : Parcelable {
    companion object {
        /**
         * Default for pageType and innerModuleType; the module values below differ from it.
         */
        const val DEFAULT_MODEL_TYPE = 1

        //页面模块:
        const val MAIN_RECENTLY_PLAY = 2 // 近期游玩 1,  主页面
        const val MINE_RECENTLY_PLAY = 3       // 近期游玩 2, 个人中心页
        const val MINE_ALL_PLAY = 4            //  游戏中心,个人中心页
    }
}
