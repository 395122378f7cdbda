/*
 * Pairs a search id string with one protobuf game info result.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.search.Search

data class SearchResult(
        val searchId: String,
        val data: Search.SearchGameInfo
)
