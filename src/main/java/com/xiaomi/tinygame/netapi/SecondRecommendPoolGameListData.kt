package com.xiaomi.tinygame.netapi

import com.mi.network.data.DataType

/**
 * @desc : 二级导航获取按照推荐池获取游戏列表返回
 */
class SecondRecommendPoolGameListData : DataType<String> {
}
