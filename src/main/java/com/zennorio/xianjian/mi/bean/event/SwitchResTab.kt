/*
 * Event class carrying a page id, with two reserved negative ids kept as constants.
 */
package com.zennorio.xianjian.mi.bean.event

class SwitchResTab(val pageId: Int) {
    companion object {
        const val PAGE_MINE = -101
        const val DEFAULT_SECOND_PAGE_ID = -100
    }
}
