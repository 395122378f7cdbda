/*
 * Holds one game item from a page module, with the module's type, id and name, its game pool, its
 * position and the item count.
 */
package com.xiaomi.tinygame.hr.entities

import com.xiaomi.tinygame.proto.page.c2s.PageC2S

data class MenuGame(
    val moduleType: Int,
    val moduleId: Int,
    val moduleName: String?,
    val gamePoolId: String,
    val gamePoolName: String,
    val position: Int,
    val gameItem: PageC2S.GameItem,
    val itemCount: Int
)
