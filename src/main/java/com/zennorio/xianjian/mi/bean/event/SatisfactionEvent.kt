package com.zennorio.xianjian.mi.bean.event

/** Asks the running game page to show the satisfaction survey. */
class SatisfactionEvent
