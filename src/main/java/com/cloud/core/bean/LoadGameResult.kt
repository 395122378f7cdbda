/*
 * Holds a LoadGameStatus plus a nullable start bean, custom data, code and message.
 */
package com.cloud.core.bean

import com.cloud.core.interfaces.LoadGameStatus

data class LoadGameResult(
    val status: LoadGameStatus,
    val startBean: GameStartBean?,
    val customData: CustomData?,
    val code: Int?,
    val msg: String?
)
