package com.zennorio.xianjian.mi.bean.event

/** Asks the router page to close. */
class CloseEvent
