/*
 * Plain event class carrying one non-null game id, compared by reference rather than value.
 */
package com.zennorio.xianjian.mi.bean.event

class GamePreLoginEvent(val gameId: String)
