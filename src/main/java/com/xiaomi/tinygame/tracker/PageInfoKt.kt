/*
 * Copies seven core fields; tracking strings reset to "{}", serverInfo to null.
 */
@file:JvmName("PageInfoKt")

package com.xiaomi.tinygame.tracker

fun PageInfo.copy(): PageInfo {
    return PageInfo(
        pageName,
        pageId,
        moduleId,
        prePageName,
        prePageId,
        preItemPos,
        preModuleId
    )
}
