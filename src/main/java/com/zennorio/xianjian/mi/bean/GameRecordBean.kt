/*
 * Holds one page of GameRecordItemBean history; the paging numbers default to zero, while the list
 * has no default and can be null or reassigned.
 */
package com.zennorio.xianjian.mi.bean

data class GameRecordBean(val page: Int = 0, val pageSize: Int = 0, val count: Int = 0, var gameHistory: List<GameRecordItemBean>?)
