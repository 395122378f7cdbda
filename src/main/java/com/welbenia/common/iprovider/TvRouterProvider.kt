/*
 * Declares a router provider contract that callers use to close the game Activity.
 */
package com.welbenia.common.iprovider

import com.alibaba.android.arouter.facade.template.IProvider

interface TvRouterProvider : IProvider {
    /**
     * 关闭游戏Activity
     */
    fun finishGameActivity()
}
