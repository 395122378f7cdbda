package com.zennorio.xianjian.mi.bean.event

/** Tells the open game pages that a VIP purchase went through. */
class BuyVipSuccessEvent
