/*
 * Holds maintenance text, which defaults to empty, and a download-guide flag, which defaults to
 * false.
 */
package com.zennorio.xianjian.mi.bean

data class GameMaintainInfo(val content: String = "", val downloadGuide: Boolean = false)
