/*
 * Groups a module's type, id and name with its list of ranking pages.
 */
package com.xiaomi.tinygame.hr.entities

data class Ranking(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val rankItems: List<RankingPage>
) {}
