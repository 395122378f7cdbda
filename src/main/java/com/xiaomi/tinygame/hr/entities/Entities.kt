/*
 * Maps two ranking protobuf records onto RankingChild and reduces a tag list to a single tag.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S

fun Page.GameRankModuleItem.toRankingChild(): RankingChild {
    return RankingChild(
        rank = rank,
        server = server,
        game = game
    )
}

/**
 * Copies the same three fields as the GameRankModuleItem mapping above.
 */
fun RankC2S.RankData.toRankingChild(): RankingChild {
    return RankingChild(
        rank = rank,
        server = server,
        game = game
    )
}

/**
 * A null or empty list gives DTT_NONE; otherwise only the first tag is used.
 */
fun List<Page.DisplayTagType>?.displayTagTypeFirst(): Page.DisplayTagType {
    return this?.firstOrNull() ?: Page.DisplayTagType.DTT_NONE
}
