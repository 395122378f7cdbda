/*
 * Pairs module identity with one protobuf search-history module; moduleName may be null.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.Page

data class SearchHistory(
        val moduleType: Int,
        val moduleId: Int,
        val moduleName: String?,
        val item: Page.SearchHistoryModule
)
