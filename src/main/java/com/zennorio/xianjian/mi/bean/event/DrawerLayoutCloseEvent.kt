package com.zennorio.xianjian.mi.bean.event

/** Asks the game page to close its side drawer. */
class DrawerLayoutCloseEvent
