/*
 * Extension functions on nullable game protobuf messages turn tag lists into display text, giving
 * an empty string for a null message or no tags.
 */
package com.xiaomi.tinygame.pbext

import com.xiaomi.tinygame.proto.game.Game
import com.xiaomi.tinygame.proto.search.SearchGame

/**
 * Game.SimpleGame 第一个标签
 */
fun Game.SimpleGame?.firstTag() = this?.run {
    // The size check keeps getTag(0) from failing on an empty tag list, which yields "" instead.
    if (tagList.size > 0) {
        getTag(0).name
    } else {
        ""
    }
} ?: ""

/**
 * Game.SimpleGame 拼接所有标签
 */
fun Game.SimpleGame?.tagListJoinToString(separator: CharSequence = " ") = this?.tagList?.joinToString(separator) { it.name } ?: ""
/**
 * SearchGame.SimpleGame 拼接所有标签
 */
fun SearchGame.SimpleGame?.tagListJoinToString(separator: CharSequence = " ") = this?.tagList?.joinToString(separator) { it.name } ?: ""
