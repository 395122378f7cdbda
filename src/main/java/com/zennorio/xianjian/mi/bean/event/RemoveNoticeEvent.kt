package com.zennorio.xianjian.mi.bean.event

/** Asks the top notice bar of the game page to hide every notice it shows. */
class RemoveNoticeEvent
