package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkGetGamePoolListRsp
import com.xiaomi.tinygame.proto.page.c2s.PageC2S

/**
 * @desc : 二级导航获取游戏列表
 */
internal object SecondRecommendPoolGameListMapper :
    (String) -> LinkData<PageC2S.GetGamePoolListRsp> by { source ->
        source.run {
            // Hands the raw string response to the pool-list parser along with the command name
            // "tinygame.page.getgamepoollist".
            toLinkGetGamePoolListRsp("tinygame.page.getgamepoollist")
        }
    }
