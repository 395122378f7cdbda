/*
 * Wraps one protobuf game module item with a timestamp and play count.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class RecentGameItem(
    val gameModuleItem: Page.GameModuleItem,
    val timestamp: Long,
    val playTimes: Long,
)
