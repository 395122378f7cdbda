/*
 * Holds one row of a game record list, where itemType tells a title row (ITEM_TYPE_TITLE) from a
 * record row (ITEM_TYPE, the default).
 */
package com.zennorio.xianjian.mi.bean

data class GameRecordItemBean(
    //0:title;1:record item
    var itemType: Int = ITEM_TYPE,//0:title;1:record item
    var gameId: String?,
    var gameName: String?,
    var staticIconUrl: String?,//静态图标
    var totalGameDuration: Long = 0,//运行时长
    var curItemIndex: Int = 0,//展示当前条目的角标
    var id: Long,
    var gameStatus: Int,
    var headImageUrl: String?,
    var liveIconUrl: String?
) {
    companion object {
        const val ITEM_TYPE = 1
        const val ITEM_TYPE_TITLE = 0
    }

    /**
     * Overwrites curItemIndex in place; a call with no argument resets it to 0.
     */
    fun setIndex(index: Int = 0) {
        this.curItemIndex = index
    }
}
