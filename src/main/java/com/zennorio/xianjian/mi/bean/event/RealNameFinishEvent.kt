package com.zennorio.xianjian.mi.bean.event

/** Posted when the real-name verification page has finished. */
class RealNameFinishEvent
