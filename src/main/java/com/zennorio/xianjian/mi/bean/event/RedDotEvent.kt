package com.zennorio.xianjian.mi.bean.event

/** Shows or hides the announcement red dot in the game menu. */
data class RedDotEvent(val isHideDot: Boolean)
